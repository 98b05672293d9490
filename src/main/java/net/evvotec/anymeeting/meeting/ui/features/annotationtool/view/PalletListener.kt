package net.evvotec.anymeeting.meeting.ui.features.annotationtool.view

import androidx.annotation.ColorInt

/** Told which palette color was picked; PalletLayout passes the color it keeps as the view id. */
interface PalletListener {
    fun onColorSelected(@ColorInt color: Int)
}
