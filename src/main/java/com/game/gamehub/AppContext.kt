/*
 * Holds the application Context, set once through init, for code that has none.
 */
package com.game.gamehub

import android.content.Context

object AppContext {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context
    }

}
