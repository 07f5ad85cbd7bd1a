/*
 * Checks that the app comes up as Android starts it: first the application class, its shared
 * context and the default night mode, then the launcher activity with both lists' adapters, the
 * search bar and the images of the two icons in place.
 */
package com.game.gamehub

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun appStartsAsAndroidStartsIt() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric builds the application named in the manifest, so this checks that
        // MyAppApplication is the one declared and that AppContext.context holds that same
        // instance.
        assertEquals(MyAppApplication::class.java, app.javaClass)
        assertSame(app, AppContext.context)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        // Catalogue.start finds the activity through the package's launch intent, so this also
        // checks which activity the manifest makes the launcher.
        val activity = Catalogue.start(Catalogue.data(listOf("动作"), listOf(Catalogue.game("动作", "A"))))
        assertNotNull(activity.findViewById<RecyclerView>(R.id.rv_left).adapter)
        assertNotNull(activity.findViewById<RecyclerView>(R.id.rv_right).adapter)
        assertNotNull(activity.findViewById<LinearLayout>(R.id.search_bar))
        assertNotNull(activity.findViewById<ImageView>(R.id.iv_qq).drawable)
        assertNotNull(activity.findViewById<ImageView>(R.id.iv_index).drawable)
    }
}
