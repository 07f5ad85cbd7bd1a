package com.game.gamehub.utlis

import android.content.Context
import android.content.Intent
import android.net.Uri

object JumpToBrowser {

    /**
     * Opens the address in the system's browser. The context may be the application's, so the
     * browser starts in a new task.
     */
    fun jumpUriToBrowser(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
