/*
 * Pairs an Intent with a requirePrimary flag so the two can be passed on together as
 * IScreenShareData.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models

import android.content.Intent

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IScreenShareData

data class MediaProjectionData(
    val data: Intent,
    override val requirePrimary: Boolean
) : IScreenShareData
