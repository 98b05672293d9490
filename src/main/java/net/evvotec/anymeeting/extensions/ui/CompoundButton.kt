package net.evvotec.anymeeting.extensions.ui

import android.widget.CompoundButton

/**
 * Reports only changes the user makes: a click (a tap, or performClick) has already toggled the
 * button when its click listener runs, while setChecked from code clicks nothing.
 */
fun CompoundButton.setUserCheckedListener(listener: CompoundButton.OnCheckedChangeListener) {
    setOnClickListener { listener.onCheckedChanged(this, isChecked) }
}
