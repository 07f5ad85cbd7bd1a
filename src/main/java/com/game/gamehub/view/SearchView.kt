/*
 * A text field that hands its listener the whole current text after every edit, whether typed or
 * set by setText. setSearchViewListener adds a TextWatcher each time it is called, so every
 * listener set earlier keeps hearing changes too.
 */
package com.game.gamehub.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

/**
 * An input field that tells its listener each change of its text.
 */
class SearchView(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatEditText(context, attrs) {

    interface onSearchViewListener {
        fun onQueryTextChange(newText: String): Boolean
    }

    fun setSearchViewListener(listener: onSearchViewListener) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Gets the full text after the change, not just the span that changed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listener.onQueryTextChange(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }
}
