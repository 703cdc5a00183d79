/*
 * Records whatever listener is set; setChecked(checked, false) detaches it through super, changes
 * the state and reattaches it, while notify = true is an ordinary change that fires it.
 */
package com.mivelin.newwigo.CustomLib

import android.content.Context
import android.support.v7.widget.SwitchCompat
import android.util.AttributeSet
import android.widget.CompoundButton

/**
 * A switch whose state can also be set without telling its listener.
 */
class Switch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs) {
    private var listener: CompoundButton.OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    fun setChecked(checked: Boolean, notify: Boolean) {
        if (notify) {
            isChecked = checked
            return
        }
        // super is called so the stored listener survives; calling the override with null would
        // overwrite it and lose the listener.
        super.setOnCheckedChangeListener(null)
        isChecked = checked
        super.setOnCheckedChangeListener(listener)
    }
}
