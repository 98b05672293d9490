package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.segmentation

import android.graphics.Bitmap
import android.util.Size

/**
 * Pairs a 160x160 mask with the source frame size and the bitmap it was computed from.
 */
internal class SegmentationResult(
    result: FloatArray,
    val size: Size?,
    val bitmap: Bitmap,
) {
    val mask: FloatArray = result
    val width: Int = 160
    val height: Int = 160
}
