package net.evvotec.anymeeting.meeting.ui.features.annotationtool.view

import androidx.annotation.ColorInt

/** What AnnotationLayout reports: its close button and the palette pick. */
interface AnnotationListener {
    fun onClosePallet()

    fun onColorSelected(@ColorInt color: Int)
}
