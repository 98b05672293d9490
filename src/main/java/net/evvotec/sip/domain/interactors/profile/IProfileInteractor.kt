package net.evvotec.sip.domain.interactors.profile

import io.reactivex.Single

/** The signed-in user's profile screen: numbers, call-through, silent mode, device and logout. */
interface IProfileInteractor {
    fun getUserDidNumber(): String

    fun isCallThroughAvailable(): Single<Boolean>

    /** Whether the meeting settings belong in the profile (licence and remote config). */
    fun isRalvoTorEmbedded(): Single<Boolean>

    fun isSilentModeEnabled(): Boolean

    fun isSilentModeScheduled(): Boolean

    fun getDeviceId(): String

    /** Ends the session; the user's data is cleared in the background. */
    fun logout()
}
