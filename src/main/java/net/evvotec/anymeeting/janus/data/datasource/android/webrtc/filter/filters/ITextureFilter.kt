package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters

import am.webrtc.VideoFrame
import android.os.Handler
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.segmentation.SegmentationResult
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter

/** A video filter drawn in OpenGL over the camera frame, guided by the person's segmentation mask. */
internal interface ITextureFilter {
    /** The filtered frame, or null when there is nothing to apply. */
    fun applyFilter(inputFrame: VideoFrame, mask: SegmentationResult?, handler: Handler?): VideoFrame?

    fun getType(): VideoFilter

    fun release()
}
