package com.game.gamehub

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun appStartsAsAndroidStartsIt() {
        // Nothing listens on this loopback port: the catalogue stays away.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("gamehub.baseUrl", "http://127.0.0.1:$port/blog/")
        val app = RuntimeEnvironment.getApplication()
        assertEquals(MyAppApplication::class.java, app.javaClass)
        assertSame(app, AppContext.context)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(activity.findViewById<RecyclerView>(R.id.rv_left).adapter)
        assertNotNull(activity.findViewById<RecyclerView>(R.id.rv_right).adapter)
        assertNotNull(activity.findViewById<LinearLayout>(R.id.search_bar))
        assertNotNull(activity.findViewById<ImageView>(R.id.iv_qq).drawable)
        assertNotNull(activity.findViewById<ImageView>(R.id.iv_index).drawable)
    }
}
