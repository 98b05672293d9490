package net.evvotec.sip.domain.repository.messaging

import io.reactivex.Completable
import io.reactivex.Single
import org.jivesoftware.smack.AbstractXMPPConnection

/** A messaging connection of its own for background work (sending without the app's session). */
interface IMessagingConnectionRepository {
    fun lightConnection(): Single<AbstractXMPPConnection>

    fun disconnect(): Completable
}
