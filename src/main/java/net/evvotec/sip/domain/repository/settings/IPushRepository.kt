package net.evvotec.sip.domain.repository.settings

import rx.Completable

/** Registers the device's push token with the server. */
interface IPushRepository {
    fun sendToken(pushToken: String): Completable
}
