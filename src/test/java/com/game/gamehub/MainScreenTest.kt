/*
 * Drives MainActivity as Android starts it, with the catalogue served on loopback through
 * Catalogue. It checks what the screen shows and what it starts: how games are grouped on the
 * right with a matching entry on the left, and how a tap on the left and a drag on the right keep
 * both lists in step. It also covers pull to refresh and load more, the qq icon, the shop and
 * search entries, the button on each game, and how permission results are passed on. Each test
 * serves its own data before starting its own activity.
 */
package com.game.gamehub

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.Catalogue.data
import com.game.gamehub.Catalogue.game
import com.game.gamehub.activity.SearchActivity
import com.game.gamehub.adapter.GameRightItemAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val today = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date())
    /**
     * There are four categories, but 棋牌 has no games, so it gets no group. A2 alone has today's
     * update time. X2 has artStatus 0 and appears nowhere on screen. qqKey becomes the title of
     * the single notice.
     */
    private val catalogue = data(
        listOf("动作", "热门推荐", "休闲", "棋牌"),
        listOf(game("动作", "A1"), game("动作", "A2", today), game("热门推荐", "H1"), game("休闲", "X1"), game("休闲", "X2", artStatus = 0)),
        qqKey = "Key42")

    @Test
    fun catalogueIsArrangedWithHotFirstThenTodayThenInstalled() {
        // An installed launcher app labelled X1 is what puts X1 in the installed group and turns
        // its button into a launch.
        Catalogue.launcherApp("X1", "com.example.x1")
        val activity = Catalogue.start(catalogue)
        // 热门推荐 comes first and selected although it is listed second. Then come the today group
        // with A2, the installed group with X1, and the categories in their own order. A2 and X1
        // each show twice, in their derived group and in their category, with the T of the time
        // replaced by a space.
        assertEquals(listOf(
            "> 热门推荐", "  今日上新", "  已安装", "  动作", "  休闲", "",
            "[热门推荐]", "  H1 | 更新时间：2026-01-05 10:00:00 | H1-1 H1-2 | downloads http://download.example/H1.apk",
            "[今日上新]", "  A2 | 更新时间：${today.replace("T", " ")} | A2-1 A2-2 | downloads http://download.example/A2.apk",
            "[已安装]", "  X1 | 更新时间：2026-01-05 10:00:00 | X1-1 X1-2 | launches com.example.x1",
            "[动作]", "  A1 | 更新时间：2026-01-05 10:00:00 | A1-1 A1-2 | downloads http://download.example/A1.apk",
            "  A2 | 更新时间：${today.replace("T", " ")} | A2-1 A2-2 | downloads http://download.example/A2.apk",
            "[休闲]", "  X1 | 更新时间：2026-01-05 10:00:00 | X1-1 X1-2 | launches com.example.x1"),
            Catalogue.screen(activity))
    }

    @Test
    fun leftTapScrollsToItsHeaderAndHandScrollSelectsTheGroup() {
        // With twelve games per category and no game of today or installed, the right list runs:
        // header 热门推荐 at 0, its games 1 to 12, header 动作 at 13, games 14 to 25, header 休闲 at 26.
        // The left has just these three entries.
        val many = data(listOf("热门推荐", "动作", "休闲"), (1..12).flatMap { listOf(game("热门推荐", "H$it"), game("动作", "A$it"), game("休闲", "X$it")) })
        val activity = Catalogue.start(many)
        val left = activity.findViewById<RecyclerView>(R.id.rv_left)
        val right = activity.findViewById<RecyclerView>(R.id.rv_right)
        val rightManager = right.layoutManager as LinearLayoutManager

        // Tapping left entry 2, 休闲, must bring its header at position 26 to the top of the right
        // list, select that entry and draw its name black.
        left.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.tv_name).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(26, rightManager.findFirstVisibleItemPosition())
        assertTrue(Catalogue.screen(activity)[2].startsWith("> 休闲"))
        assertEquals(Color.BLACK, left.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv_name).currentTextColor)

        // A drag down by hand scrolls the list back up into the 动作 group.
        val x = right.width / 2f
        // The moves go 40 pixels down every 50 ms, 800 pixels in all. The up comes 2 s later at
        // rest, which keeps the release velocity low.
        var time = SystemClock.uptimeMillis()
        right.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 100f, 0))
        for (y in 1..20) right.dispatchTouchEvent(MotionEvent.obtain(time, time + y * 50, MotionEvent.ACTION_MOVE, x, 100f + y * 40, 0))
        time += 2000
        right.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 900f, 0))
        ShadowLooper.idleMainLooper()
        val first = rightManager.findFirstVisibleItemPosition()
        // The drag scrolls back above 26 without reaching 12, so the top row lies in the 动作 group
        // (header 13 to game 25), and the left selection must follow it.
        assertTrue("first visible $first", first in 13..25)
        assertTrue(Catalogue.screen(activity)[1].startsWith("> 动作"))
    }

    @Test
    fun pullToRefreshLoadsAgainAndLoadMoreFinishes() {
        val activity = Catalogue.start(catalogue)
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The next load answers with one category and one game, so after the refresh the right
        // list holds just its header and B1, and the left holds just 动作.
        Catalogue.serve(data(listOf("动作"), listOf(game("动作", "B1"))))
        refresh.autoRefresh()
        Catalogue.idleUntil { refresh.state == RefreshState.None && activity.resultList.size == 2 }
        assertEquals(listOf("> 动作", "", "[动作]"), Catalogue.screen(activity).take(3))

        // Load more must start and, within three idled seconds, settle back to RefreshState.None.
        assertTrue(refresh.autoLoadMore())
        repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        assertEquals(RefreshState.None, refresh.state)

        Catalogue.serve("{}") // the stand-in then fails each request, and the screen keeps its games
        refresh.autoRefresh()
        Catalogue.idleUntil { refresh.state == RefreshState.None }
        // Only the text before " |" is compared, so the row's date and tags play no part here.
        assertEquals(listOf("> 动作", "", "[动作]", "  B1"), Catalogue.screen(activity).map { it.substringBefore(" |") })

        // Empty categories and articles clear both lists, leaving only the blank separator line
        // that screen adds, and a toast with this text appears.
        Catalogue.serve(data(listOf(), listOf()))
        refresh.autoRefresh()
        Catalogue.idleUntil { refresh.state == RefreshState.None }
        assertEquals(listOf(""), Catalogue.screen(activity))
        assertEquals("请联系管理员添加游戏", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun qqIconJoinsTheGroupFromTheFirstNotice() {
        // A start with an empty notices list must come up without an uncaught exception, which
        // Catalogue.start turns into a failure. The second start below has the notice Key42.
        Catalogue.start(data(listOf("动作"), listOf(game("动作", "A1")), qqKey = null)) // no notice, no key
        val activity = Catalogue.start(catalogue)
        // The notice arrives apart from the catalogue, so the test waits until the private field
        // qqGroup, read by reflection, is no longer empty.
        Catalogue.idleUntil { activity.javaClass.getDeclaredField("qqGroup").apply { isAccessible = true }.get(activity) != "" }
        val qq = activity.findViewById<ImageView>(R.id.iv_qq)
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException as on a device. Here the app must answer with this toast and
        // start nothing.
        shadowOf(app).checkActivities(true)
        qq.performClick()
        assertEquals("未安装手Q或安装的版本不支持...", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        // Registering an activity for VIEW intents with the mqqopensdkapi scheme gives the next
        // click somewhere to go.
        val handler = ComponentName("com.example.qq", "com.example.qq.Join")
        shadowOf(app.packageManager).addActivityIfNotPresent(handler)
        shadowOf(app.packageManager).addIntentFilterForActivity(handler, IntentFilter(Intent.ACTION_VIEW).also {
            it.addCategory(Intent.CATEGORY_DEFAULT)
            it.addDataScheme("mqqopensdkapi")
        })
        qq.performClick()
        val uri = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("mqqopensdkapi", uri.scheme)
        // The key travels inside the url query parameter, itself a URI whose k parameter holds the
        // notice title Key42.
        assertEquals("Key42", Uri.parse(uri.getQueryParameter("url")).getQueryParameter("k"))
    }

    @Test
    fun shopIconOpensTheShopAndSearchBarOpensSearch() {
        val activity = Catalogue.start(catalogue)
        // The shop icon starts a VIEW intent for the shop address, and the search bar starts
        // SearchActivity.
        activity.findViewById<ImageView>(R.id.iv_index).performClick()
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("http://shop.example/"), browser.data)

        activity.findViewById<LinearLayout>(R.id.search_bar).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun gameButtonLaunchesAnInstalledGameAndOtherwiseOpensItsDownload() {
        Catalogue.launcherApp("X1", "com.example.x1")
        val activity = Catalogue.start(catalogue)
        val right = activity.findViewById<RecyclerView>(R.id.rv_right)
        // Scrolling first and idling lays the row out, so findViewHolderForAdapterPosition finds
        // its holder before the button is clicked.
        fun clickButton(position: Int) {
            right.scrollToPosition(position)
            ShadowLooper.idleMainLooper()
            (right.findViewHolderForAdapterPosition(position) as GameRightItemAdapter.GameViewHolder).downLoad.performClick()
        }
        clickButton(activity.resultList.indexOfFirst { it.gameName == "X1" })
        val launch = shadowOf(app).nextStartedActivity
        assertEquals(ComponentName("com.example.x1", "com.example.x1.Main"), launch.component)
        // With the launcher activity gone, no launch intent resolves, and a click must start
        // nothing and throw nothing.
        shadowOf(app.packageManager).removeActivity(ComponentName("com.example.x1", "com.example.x1.Main")) // it has no launch activity now
        clickButton(activity.resultList.indexOfFirst { it.gameName == "X1" })
        assertNull(shadowOf(app).nextStartedActivity)

        // A1 has no installed app, so its button opens its download address, which comes from the
        // game's description field.
        clickButton(activity.resultList.indexOfFirst { it.gameName == "A1" })
        val download = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals(Uri.parse("http://download.example/A1.apk"), download.data)
    }

    @Test
    fun permissionResultsGoThroughToPermissionGen() {
        val activity = Catalogue.start(catalogue)
        // Request code 7 carries one permission granted and one denied. The result must reach
        // PermissionGen, whose log line under its tag spells out both lists.
        activity.onRequestPermissionsResult(7, arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        assertEquals("MainActivity request 7 granted [android.permission.CAMERA] denied [android.permission.READ_CONTACTS]",
            ShadowLog.getLogsForTag("PermissionGen").last().msg)
    }
}
