/*
 * Pairs a screen-share data object with a flag marking whether it is the primary one. Two
 * instances are equal and hash alike when both the data and the flag match.
 */
package net.evvotec.anymeeting.janus.data.model.screenshare

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IScreenShareData

class ScreenSharePrimaryStatus(
    val screenShareData: IScreenShareData,
    val isPrimary: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenSharePrimaryStatus) return false
        if (screenShareData != other.screenShareData) return false
        if (isPrimary != other.isPrimary) return false
        return true
    }

    override fun hashCode(): Int {
        var result = screenShareData.hashCode()
        // The flag adds 1 or 0, so a data hash of 7 gives 31*7+1 = 218 when primary and 217
        // otherwise.
        result = 31 * result + if (isPrimary) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ScreenSharePrimaryStatus(screenShareData=$screenShareData, isPrimary=$isPrimary)"
    }


}
