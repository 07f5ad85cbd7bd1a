/*
 * Shows text as a scrolling marquee only while isMarqueeEnable is true, and ends it with an
 * ellipsis otherwise. The focus overrides report or pass on isMarqueeEnable in place of real
 * focus, since TextView runs a marquee only for a focused view.
 */
package com.game.gamehub.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet

class MarqueeTextView : androidx.appcompat.widget.AppCompatTextView {
    /**
     * A null context throws at the !! before the superclass is reached.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)


    var isMarqueeEnable: Boolean = false
        set(value) {
            // An equal value returns early, so ellipsize is not reset and the focus callback is
            // not fired again.
            if (field == value) return
            field = value
            ellipsize =
                if (value)
                    TextUtils.TruncateAt.MARQUEE
                else
                    TextUtils.TruncateAt.END

            this.onWindowFocusChanged(value)
        }

    override fun isFocused(): Boolean {
        return isMarqueeEnable

    }
    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {

        // The real focused flag is dropped, so focus moving elsewhere does not stop an enabled
        // marquee.
        super.onFocusChanged(isMarqueeEnable, direction, previouslyFocusedRect)
    }
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(isMarqueeEnable)
    }

}
