/*
 * Checks four helpers on views built in a bare Robolectric activity, outside any screen of the
 * app: MarqueeTextView's switch between scrolling and end-ellipsized text, the offsets
 * SpacesItemDecoration gives for each type, RecyclerViewHelper's scrolling on a hundred-row list,
 * and DateUtil.isToday on timestamps around the current day.
 */
package com.game.gamehub

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.utlis.DateUtil
import com.game.gamehub.utlis.RecyclerViewHelper
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.view.MarqueeTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own set-up activity, both
     * as a context and as a window to lay views out in.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun marqueeFollowsIsMarqueeEnable() {
        val view = MarqueeTextView(activity)
        view.isMarqueeEnable = true
        assertEquals(TextUtils.TruncateAt.MARQUEE, view.ellipsize)
        assertTrue(view.isFocused)
        view.isMarqueeEnable = false
        assertEquals(TextUtils.TruncateAt.END, view.ellipsize)
        assertFalse(view.isFocused)
    }

    @Test
    fun spacesItemDecorationGivesGapsByType() {
        val parent = RecyclerView(activity)
        // The rect starts at 9 on every side so a case that leaves it untouched shows up. With
        // space 4 and 2, V_H gives 4 left and right and 2 top and bottom, and an unknown type such
        // as 7 keeps all four 9s.
        fun offsets(type: Int) = Rect(9, 9, 9, 9).also { SpacesItemDecoration(4, 2, type).getItemOffsets(it, View(activity), parent, RecyclerView.State()) }
        assertEquals(Rect(4, 4, 4, 4), offsets(SpacesItemDecoration.all))
        assertEquals(Rect(4, 0, 4, 0), offsets(SpacesItemDecoration.H))
        assertEquals(Rect(0, 4, 0, 4), offsets(SpacesItemDecoration.V))
        assertEquals(Rect(4, 2, 4, 2), offsets(SpacesItemDecoration.V_H))
        assertEquals(Rect(9, 9, 9, 9), offsets(7))
    }

    @Test
    fun recyclerViewHelperBringsThePositionIntoView() {
        val list = RecyclerView(activity)
        val manager = LinearLayoutManager(activity)
        list.layoutManager = manager
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(activity).also { it.height = 60 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = "row $position"
            }
            override fun getItemCount() = 100
        }
        activity.setContentView(list)
        // Three one-second idles of the main looper let layout and any posted or smooth scroll run
        // to the end before positions are read.
        fun settle() = repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        settle()

        RecyclerViewHelper.scrollToPosition(list, 40)
        settle()
        assertEquals(40, manager.findFirstVisibleItemPosition())
        // Going to 80 and then back to 10 checks both directions from where position 40 left the
        // list.
        for (position in listOf(80, 10)) {
            RecyclerViewHelper.moveToPositAndCenter(position, manager, list, Handler(Looper.getMainLooper()))
            settle()
            assertTrue(position in manager.findFirstVisibleItemPosition()..manager.findLastVisibleItemPosition())
        }
    }

    @Test
    fun isTodayIsTrueForTodayAlone() {
        // isToday takes text in this yyyy-MM-dd HH:mm:ss form. The day before must fail, and so
        // must today's month and day a year back, which a check on month and day alone would pass.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val day = Calendar.getInstance()
        assertTrue(DateUtil.isToday(format.format(day.time)))
        day.add(Calendar.DAY_OF_YEAR, -1)
        assertFalse(DateUtil.isToday(format.format(day.time)))
        day.add(Calendar.DAY_OF_YEAR, 1)
        day.add(Calendar.YEAR, -1)
        assertFalse(DateUtil.isToday(format.format(day.time)))
    }
}
