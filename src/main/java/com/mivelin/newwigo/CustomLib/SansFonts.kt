package com.mivelin.newwigo.CustomLib

import android.content.Context
import android.graphics.Typeface

/**
 * The app font, loaded once from the assets.
 */
object SansFonts {
    private var typeface: Typeface? = null

    fun get(context: Context): Typeface {
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.assets, "fonts/iran_sans_mobile.ttf")
        return typeface!!
    }
}
