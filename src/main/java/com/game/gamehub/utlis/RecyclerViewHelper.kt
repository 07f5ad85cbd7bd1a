/*
 * Scrolls a RecyclerView toward a position, either smooth-scrolling it to the top edge or jumping
 * near it and then shifting by half a child's offset. moveToPositAndCenter needs a Handler on the
 * UI thread for its delayed correction.
 */
package com.game.gamehub.utlis

import android.content.Context
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewHelper {

    fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        val layoutManager = recyclerView.layoutManager
        // Other layout managers are ignored, and no scroll happens.
        if (layoutManager is LinearLayoutManager) {
            val scroller = TopSmoothScroller(recyclerView.context)
            scroller.targetPosition = position
            layoutManager.startSmoothScroll(scroller)
        }
    }


    fun moveToPositAndCenter(
        n: Int,
        layoutM: LinearLayoutManager,
        recyc: RecyclerView,
        handler: Handler
    ) {
        var firstItem = layoutM.findFirstVisibleItemPosition()
        var lastItem = layoutM.findLastVisibleItemPosition()
        // There are three cases, by where n sits relative to the visible range: before it, inside
        // it, or after it.
        if (n <= firstItem) {
            recyc.scrollToPosition(n)
            // The 50 ms delay lets the jump's layout pass run first, so the visible range read
            // inside reflects the new position.
            handler.postDelayed(
                {
                    firstItem = layoutM.findFirstVisibleItemPosition()
                    lastItem = layoutM.findLastVisibleItemPosition()
                    // lastItem - firstItem is the child index of the last visible row, and the
                    // null check skips the shift if no such child exists.
                    if (recyc.getChildAt(lastItem - firstItem) != null) {
                        recyc.smoothScrollBy(0, -recyc.getChildAt(lastItem - firstItem).top / 2)
                    }
                }, 50
            )
        } else if (n <= lastItem) {
            // Scrolls by half the target child's top; for example, a top of 400 px moves the list
            // 200 px.
            recyc.smoothScrollBy(0, recyc.getChildAt(n - firstItem).top / 2)
        } else {
            recyc.scrollToPosition(n)
            handler.postDelayed(Runnable {
                firstItem = layoutM.findFirstVisibleItemPosition()
                lastItem = layoutM.findLastVisibleItemPosition()
                if (recyc.getChildAt(lastItem - firstItem) != null) {
                    recyc.smoothScrollBy(0, recyc.getChildAt(lastItem - firstItem).top / 2)
                }
            }, 50)
        }
    }


    class TopSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

}
