package net.evvotec.sip.domain.interactors.fcm

import net.evvotec.sip.gcm.FcmProcessingResult

/** The result reported for a push that showed the user nothing (depends on the app's state). */
interface INoUserFacingPushProcessingResultProvider {
    fun getProcessingResult(): FcmProcessingResult
}
