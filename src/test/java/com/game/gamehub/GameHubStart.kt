package com.game.gamehub

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start (see the README), no test: the catalogue stand-in with the sample data, or the file
 * that -Dcatalogue.data names, then the app as Android starts it, and what its main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class GameHubStart {

    @Test
    fun start() {
        val activity = Catalogue.start(File(System.getProperty("catalogue.data", "stubs/catalogue/sample.json")).readText())
        println(Catalogue.screen(activity).joinToString("\n", "\n=== GameHub main screen ===\n"))
    }
}
