/*
 * Turns on inter-word justification at construction, a mode that exists only from API 26 (O);
 * older platforms keep the default alignment, and the two setters only forward to TextView's own
 * calls.
 */
package com.mivelin.newwigo.CustomLib

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.util.AttributeSet
import android.widget.TextView

/**
 * Multi-line text justified to both edges.
 */
class JustifiedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
    }

    fun setTypeFace(typeface: Typeface) {
        setTypeface(typeface)
    }

    /**
     * Adds the Int as extra pixels between lines and keeps the multiplier at 1.
     */
    fun setLineSpacing(spacing: Int) {
        setLineSpacing(spacing.toFloat(), 1f)
    }
}
