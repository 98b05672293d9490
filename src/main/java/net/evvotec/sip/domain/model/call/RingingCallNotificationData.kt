/*
 * Mutable holder for the avatar, call state, audio state and caller verification of a ringing
 * call.
 */
package net.evvotec.sip.domain.model.call

import android.graphics.Bitmap
import net.evvotec.sip.service.CallState

class RingingCallNotificationData {
    var avatar: Bitmap? = null
    var callState: CallState? = null
    var audioState: CallAudioState? = null
    var callerVerified: Boolean? = null
}
