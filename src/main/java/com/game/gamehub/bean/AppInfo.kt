package com.game.gamehub.bean

import android.graphics.drawable.Drawable

/**
 * An installed launcher app: its icon, its label and its package.
 */
data class AppInfo(
    var icon: Drawable?,
    var appName: String,
    var packageName: String
)
