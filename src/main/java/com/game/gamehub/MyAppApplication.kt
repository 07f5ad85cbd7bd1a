/*
 * At process start, makes the day/night theme follow the system setting, then stores this
 * Application in AppContext.
 */
package com.game.gamehub

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

class MyAppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppContext.init(this)
    }
}
