/*
 * Pairs an Android Paint with the Path it draws as one shape.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.model

import android.graphics.Paint
import android.graphics.Path

data class Drawing(val paint: Paint, val path: Path)
