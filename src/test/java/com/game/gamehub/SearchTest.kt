/*
 * Checks SearchActivity. The results panel stays hidden until text is typed, and each text change
 * lists the games whose titles hold that text. An installed game launches from its row, a late
 * answer to older text doesn't replace the current one, and tapping the panel hides it again.
 */
package com.game.gamehub

import android.content.ComponentName
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.Catalogue.data
import com.game.gamehub.Catalogue.game
import com.game.gamehub.activity.SearchActivity
import com.game.gamehub.adapter.GameRightItemAdapter
import com.game.gamehub.view.SearchView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Test
    fun typingShowsTheGamesWhoseTitleHoldsTheText() {
        // 龙草稿 holds 龙 but has artStatus 0, so no search shows it. 龙战 is installed as a launcher
        // app.
        Catalogue.serve(data(listOf("动作", "休闲"), listOf(game("动作", "龙之谷"), game("动作", "龙战"), game("休闲", "数独"), game("休闲", "龙草稿", artStatus = 0))))
        Catalogue.launcherApp("龙战", "com.example.longzhan")
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val panel = activity.findViewById<LinearLayout>(R.id.ll_search_list)
        val results = activity.findViewById<RecyclerView>(R.id.rv_search)
        // A holder is null until its row is laid out, so showsOnly keeps idling until the names on
        // screen match exactly.
        fun rows() = (0 until results.adapter!!.itemCount).map { results.findViewHolderForAdapterPosition(it) as GameRightItemAdapter.GameViewHolder? }
        fun showsOnly(vararg names: String) = Catalogue.idleUntil { rows().map { it?.gameName?.text?.toString() } == names.toList() }
        assertEquals(View.GONE, panel.visibility)

        val input = activity.findViewById<SearchView>(R.id.sv_input)
        input.setText("龙")
        assertEquals(View.VISIBLE, panel.visibility)
        showsOnly("龙之谷", "龙战")
        rows()[1]!!.downLoad.performClick()
        assertEquals(ComponentName("com.example.longzhan", "com.example.longzhan.Main"),
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component)

        // Two requests in flight: only the answer to the text that stands is shown.
        input.setText("数")
        input.setText("龙之")
        // The pause lets the answer to 数 arrive as well, so the check proves it did not replace
        // the answer for 龙之.
        Thread.sleep(500)
        showsOnly("龙之谷")
        // Empty text is held by every title, giving the three games of artStatus 1.
        input.setText("")
        showsOnly("龙之谷", "龙战", "数独")

        panel.performClick()
        assertEquals(View.GONE, panel.visibility)
    }
}
