/*
 * Renders the right-hand list as a mix of game rows and heading rows, choosing the row kind from
 * each RightGameData's type. setData swaps in the caller's list, rebinds everything and then calls
 * the OnDataChange listener if one was registered. Each game row owns a horizontal TagAdapter for
 * its tags and shows an icon that depends on isInstall. Tapping that icon either launches the
 * installed package through the package manager or opens downLoadUrl through JumpToBrowser.
 */
package com.game.gamehub.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.game.gamehub.AppContext
import com.game.gamehub.R
import com.game.gamehub.bean.RightGameData
import com.game.gamehub.utlis.JumpToBrowser
import com.game.gamehub.utlis.SpacesItemDecoration

class GameRightItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = GameRightItemAdapter::class.java.simpleName
    private var dataList: MutableList<RightGameData> = mutableListOf()
    /**
     * These are view type codes; game also equals the RightGameData.type value that marks a game
     * row.
     */
    private val game = 1
    private val text = 2
    /**
     * Optional listener. setData checks isInitialized, so it may be called before one is
     * registered.
     */
    private lateinit var onDataChange: OnDataChange

    interface OnDataChange {
        fun dataChange()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder: RecyclerView.ViewHolder
        if (viewType == game) {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_game_right_item, parent, false)
            viewHolder = GameViewHolder(itemView)
        } else {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_game_right_type_item, parent, false)
            viewHolder = TextViewHolder(itemView)
        }
        return viewHolder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameViewHolder) {
            Glide.with(holder.itemView.context).load(dataList[position].image)
                .into(holder.gameImage)
            holder.gameName.text = dataList[position].gameName
            // Every "T" in createTime is replaced, so a date and time joined by T are shown
            // separated by a space.
            holder.createTime.text =
                "更新时间：${dataList[position].createTime.replace("T", " ")}"
            // The row's own TagAdapter receives the tagList reference and rebinds its tag chips.
            holder.tagAdapter.setData(dataList[position].tagList)
            // The icon matches what a tap does: fast_intent when the game is installed,
            // ic_download otherwise.
            Glide.with(holder.itemView.context)
                .load(
                    if (dataList[position].isInstall)
                        R.mipmap.fast_intent else R.drawable.ic_download
                )
                .into(holder.downLoad)
        } else if (holder is TextViewHolder) {
            holder.tvType.text = dataList[position].textName
        }
    }

    override fun getItemCount(): Int {
        return if (dataList.isNullOrEmpty()) 0 else dataList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: MutableList<RightGameData>) {
        dataList = list
        notifyDataSetChanged()
        // The listener runs after the rebind has been requested, and is skipped if
        // setDataChangeListener was never called.
        if (this::onDataChange.isInitialized) {
            onDataChange.dataChange()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only type 1 becomes a game row; any other value, such as 0 or 2, is drawn as a heading
        // showing textName.
        return if (dataList[position].type == game) {
            game
        } else {
            text
        }
    }

    inner class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var gameImage: ImageView = view.findViewById(R.id.game_image)
        var gameName: TextView = view.findViewById(R.id.game_name)
        var createTime: TextView = view.findViewById(R.id.create_time)
        lateinit var tagAdapter: TagAdapter
        lateinit var tagManager: LinearLayoutManager
        var tagRecycler: RecyclerView = view.findViewById(R.id.rv_game_tag)
        var downLoad: ImageView = view.findViewById(R.id.img_download)

        init {
            // Tag list setup and the click listener run once per holder at creation, not on each
            // bind. A reused holder therefore keeps a single TagAdapter and a single spacing
            // decoration instead of adding another each time it is rebound.
            initSetRecycler()
            initOnClick()
        }

        private fun initSetRecycler() {
            tagManager = LinearLayoutManager(itemView.context)
            tagManager.orientation = LinearLayoutManager.HORIZONTAL
            tagAdapter = TagAdapter()
            tagRecycler.layoutManager = tagManager
            tagRecycler.adapter = tagAdapter
            // Tag spacing comes from the dp_3 and dp_2 dimension resources, converted to pixels.
            tagRecycler.addItemDecoration(
                SpacesItemDecoration(
                    itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_3),
                    itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_2),
                    SpacesItemDecoration.V_H
                )
            )
        }

        // Installed games are launched directly, others open their download page in the browser
        private fun initOnClick() {
            downLoad.setOnClickListener {
                if (dataList[bindingAdapterPosition].isInstall) {
                    val packageManager: PackageManager =
                        AppContext.context.packageManager
                    // getLaunchIntentForPackage returns null when the package is not found or has
                    // no launch activity; in that case the tap does nothing.
                    val intent: Intent? =
                        packageManager.getLaunchIntentForPackage(dataList[bindingAdapterPosition].packageName)
                    if (intent != null) AppContext.context.startActivity(intent)
                } else {
                    JumpToBrowser.jumpUriToBrowser(
                        AppContext.context,
                        dataList[bindingAdapterPosition].downLoadUrl
                    )
                }
            }
        }
    }

    inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvType: TextView = view.findViewById(R.id.tv_right_game_type)
    }

    fun setDataChangeListener(onDataChange: OnDataChange) {
        this.onDataChange = onDataChange
    }
}
