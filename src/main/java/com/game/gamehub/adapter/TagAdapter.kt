/*
 * Shows one game's tags as a row of text chips, all in the same red text, with only the first tag
 * framed by the hollow red circle background. setData replaces the list and rebinds all chips.
 */
package com.game.gamehub.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.game.gamehub.R
import com.game.gamehub.gsonbean.GetGameGsonBean

class TagAdapter : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
    private var dataList: MutableList<GetGameGsonBean.Tag> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_tag_item, parent, false)
        return TagViewHolder(itemView)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.tvTag.text = dataList[position].tagName
        holder.tvTag.setTextColor(
            Color.parseColor("#ec3509")
        )
        if (position == 0) {
            holder.tvTag.setBackgroundResource(R.drawable.hollow_circle_red)
        } else {
            // Clearing the background is needed because holders are recycled: one that last showed
            // position 0 would otherwise keep the outline.
            holder.tvTag.setBackgroundResource(0)
        }
    }

    override fun getItemCount(): Int {
        return if (!dataList.isNullOrEmpty()) dataList.size else 0
    }

    inner class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvTag: TextView = view.findViewById(R.id.tv_tag)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(dataList: MutableList<GetGameGsonBean.Tag>) {
        // The list is kept by reference, so later changes the caller makes to it show only after
        // another notify.
        this.dataList = dataList
        notifyDataSetChanged()
    }
}
