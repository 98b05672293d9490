/*
 * Receives the grid's largest cell size after refreshes and measures.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.view

import android.util.Size

interface VideoChangeListener {
    fun onVideoSizeChanged(size: Size)
}
