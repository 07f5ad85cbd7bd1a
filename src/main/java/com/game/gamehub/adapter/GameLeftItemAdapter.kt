/*
 * Backs the left category column. setData keeps the caller's list by reference and marks its first
 * entry selected, and each row is drawn from its item's isSelect flag. A tap on a row's name first
 * passes that item's textName to the listener, then clears every flag, sets the tapped one and
 * rebinds the whole list. setChangeIsSelect does the same reselection from code but does not call
 * the listener. onItemClick is lateinit, so setOnClickListener must run before the first tap or
 * the click throws UninitializedPropertyAccessException.
 */
package com.game.gamehub.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.game.gamehub.R
import com.game.gamehub.bean.RightGameData

/**
 * Left category list. Exactly one entry is marked selected at a time, and that flag drives the
 * background, the indicator bar and the text color; an unselected 热门推荐 entry is orange.
 */
class GameLeftItemAdapter : RecyclerView.Adapter<GameLeftItemAdapter.MyViewHolder>() {
    private val TAG = GameLeftItemAdapter::class.java.simpleName
    private var dataList: MutableList<RightGameData> = mutableListOf()
    private lateinit var onItemClick: OnItemClick

    interface OnItemClick {
        fun onItemClick(textName: String)
    }

    var index = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_game_left_item, parent, false)
        return MyViewHolder(itemView)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tvName.text = dataList[position].textName
        holder.leftLayout.setBackgroundColor(
            holder.itemView.resources.getColor(
                if (dataList[position].isSelect) R.color.white else R.color.grey
            )
        )
        // On unselected rows the indicator bar is GONE rather than INVISIBLE, so it takes no space
        // there.
        if (dataList[position].isSelect) {
            holder.leftView.visibility = View.VISIBLE
            holder.tvName.setTextColor(holder.itemView.resources.getColor(R.color.black))
        } else {
            holder.leftView.visibility = View.GONE
            holder.tvName.setTextColor(Color.parseColor("#999d9c"))
        }
        // Unselected rows end up with the color set here, which replaces the gray from the else
        // branch above. The entry whose textName is exactly 热门推荐 gets orange, and every other
        // entry gets hui.
        if (!dataList[position].isSelect) holder.tvName.setTextColor(
            holder.itemView.context.resources.getColor(
                if (dataList[position].textName == "热门推荐") R.color.orange else R.color.hui
            )
        )
    }

    override fun getItemCount(): Int {
        return if (dataList.isNullOrEmpty()) 0 else dataList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: MutableList<RightGameData>) {
        dataList = list
        // With an empty list nothing is marked selected and the adapter shows no rows.
        if (!dataList.isNullOrEmpty()) {
            dataList[0].isSelect = true
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setChangeIsSelect(position: Int) {
        for (data in dataList) {
            data.isSelect = false
        }
        // position must lie in 0 until size; otherwise this throws after every flag has already
        // been cleared.
        dataList[position].isSelect = true
        notifyDataSetChanged()
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvName: TextView = view.findViewById(R.id.tv_name)
        var leftLayout: RelativeLayout = view.findViewById(R.id.layout_left)
        var leftView: View = view.findViewById(R.id.view_left)

        init {
            initOnClick()
        }

        @SuppressLint("NotifyDataSetChanged")
        private fun initOnClick() {
            tvName.setOnClickListener {
                // bindingAdapterPosition is read at click time, so a recycled holder reports the
                // row it is bound to now. For example, tapping the third of four rows sends that
                // row's textName, then leaves only index 2 selected.
                onItemClick.onItemClick(dataList[bindingAdapterPosition].textName)
                for (data in dataList) {
                    data.isSelect = false
                }
                dataList[bindingAdapterPosition].isSelect = true
                notifyDataSetChanged()
            }
        }
    }

    fun setOnClickListener(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

}
