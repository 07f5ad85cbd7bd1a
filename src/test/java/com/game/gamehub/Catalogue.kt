package com.game.gamehub

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import catalogue.CatalogueServer
import com.game.gamehub.activity.MainActivity
import com.game.gamehub.adapter.GameLeftItemAdapter
import com.game.gamehub.adapter.GameRightItemAdapter
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The catalogue stand-in that the tests and the start share, on a loopback port that the setting
 * gamehub.baseUrl names before the app first reads it; each test gives it its own data.
 */
object Catalogue {
    private val server by lazy { CatalogueServer("{}").also { System.setProperty("gamehub.baseUrl", it.baseUrl) } }

    fun data(categories: List<String>, games: List<Map<String, Any>>, qqKey: String? = "qq-key"): String =
        Gson().toJson(mapOf("categories" to categories, "articles" to games, "notices" to listOfNotNull(qqKey?.let { mapOf("noticeTitle" to it) })))

    fun game(category: String, title: String, updateTime: String = "2026-01-05T10:00:00", artStatus: Int = 1) = mapOf(
        "artStatus" to artStatus, "categoryName" to category, "title" to title, "description" to "http://download.example/$title.apk",
        "imageUrl" to "", "updateTime" to updateTime, "tagList" to listOf(mapOf("tagName" to "$title-1"), mapOf("tagName" to "$title-2")))

    fun serve(data: String) = server.load(data)

    /** Installs an app whose launcher activity has this label. */
    fun launcherApp(label: String, packageName: String) {
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val component = ComponentName(packageName, "$packageName.Main")
        packageManager.installPackage(PackageInfo().also {
            it.packageName = packageName
            it.applicationInfo = ApplicationInfo().also { app -> app.packageName = packageName; app.nonLocalizedLabel = label }
        })
        packageManager.addActivityIfNotPresent(component)
        packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).also { it.addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Starts the app's launcher activity as Android does and lets it run until the catalogue has arrived. */
    fun start(data: String): MainActivity {
        serve(data)
        // What would crash the app on a device, such as an exception in a callback, fails the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e }
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get() as MainActivity
        idleUntil { activity.resultList.isNotEmpty() }
        return activity
    }

    /** Runs the main looper until the condition holds, while the network answers on other threads. */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** What the main screen shows: the left entries, ">" the selected one, then the right rows in order. */
    fun screen(activity: MainActivity): List<String> {
        val left = activity.findViewById<RecyclerView>(R.id.rv_left)
        val leftAdapter = left.adapter as GameLeftItemAdapter
        val lines = (0 until leftAdapter.itemCount).map {
            val holder = leftAdapter.createViewHolder(left, 0)
            leftAdapter.bindViewHolder(holder, it)
            (if (holder.leftView.visibility == View.VISIBLE) "> " else "  ") + holder.tvName.text
        }
        val right = activity.findViewById<RecyclerView>(R.id.rv_right)
        val rightAdapter = right.adapter as GameRightItemAdapter
        return lines + "" + (0 until rightAdapter.itemCount).map { position ->
            val holder = rightAdapter.createViewHolder(right, rightAdapter.getItemViewType(position))
            rightAdapter.bindViewHolder(holder, position)
            if (holder is GameRightItemAdapter.TextViewHolder) return@map "[${holder.tvType.text}]"
            holder as GameRightItemAdapter.GameViewHolder
            val tags = (0 until holder.tagAdapter.itemCount).map {
                val tag = holder.tagAdapter.createViewHolder(holder.tagRecycler, 0)
                holder.tagAdapter.bindViewHolder(tag, it)
                tag.tvTag.text
            }
            val row = activity.resultList[position]
            "  ${holder.gameName.text} | ${holder.createTime.text} | ${tags.joinToString(" ")} | " +
                if (row.isInstall) "launches ${row.packageName}" else "downloads ${row.downLoadUrl}"
        }
    }
}
