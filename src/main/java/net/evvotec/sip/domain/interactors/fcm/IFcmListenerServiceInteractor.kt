package net.evvotec.sip.domain.interactors.fcm

import net.evvotec.sip.gcm.FcmData

/** Handles the app's push messages (calls, missed calls, voicemail, messages, settings). */
interface IFcmListenerServiceInteractor {
    fun process(data: FcmData)

    /** Stops handling pushes until notifications are enabled again. */
    fun disableGcm()
}
