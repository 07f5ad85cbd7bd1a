/*
 * Spaces RecyclerView items by filling each item's offset rect in getItemOffsets. The
 * constructor's type picks one of four layouts of the two gap sizes, using the companion values as
 * its codes.
 */
package com.game.gamehub.utlis

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(private val space_V : Int = 0, private val space_H : Int = 0, private val type : Int = all) : RecyclerView.ItemDecoration() {
    companion object {
        var all  = 0
        var H  = 1
        var V   = 2
        var V_H   = 3
    }


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // A type outside the four codes matches no branch, so outRect is left as it was passed in.
        when(type){
            all -> {all(outRect)}
            H -> {applyHorizontalGap(outRect)}
            V -> {applyVerticalGap(outRect)}
            V_H -> {applyHorizontalAndVerticalGap(outRect)}
        }

    }

    /**
     * Example: space_V=8 and space_H=4 give 8 on left and right and 4 on top and bottom, so
     * space_V feeds the sides here.
     */
    private fun applyHorizontalAndVerticalGap(outRect: Rect) {
        outRect.left = space_V
        outRect.right = space_V
        outRect.bottom = space_H
        outRect.top = space_H
    }

    private fun applyVerticalGap(outRect: Rect) {
        outRect.left = 0
        outRect.right = 0
        outRect.bottom = space_V
        outRect.top = space_V
    }

    private fun applyHorizontalGap(outRect: Rect) {
        // The side gap in this mode also comes from space_V, and space_H goes unused.
        outRect.left = space_V
        outRect.right = space_V
        outRect.bottom = 0
        outRect.top =0
    }

    private fun all(outRect: Rect) {
        outRect.left = space_V
        outRect.right = space_V
        outRect.bottom = space_V
        outRect.top = space_V
    }
}
