/*
 * Receives presence updates as an Rx observer, looks up the stored presence for the update's jid,
 * drops updates older than it and passes the rest to the subclass. The subclass builds the new
 * Presence and calls storePresence, which sends the own jid and other jids to different repository
 * methods. onComplete and onError only log. After onError, the observer receives no further
 * updates.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.observers.DisposableObserver
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.PresenceUpdate
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

abstract class PresenceUpdateConsumerBase(
    protected val userJid: String,
    private val presenceRepository: IPresenceRepository
) : DisposableObserver<PresenceUpdate>() {

    abstract val logTag: String

    val logger: ILogger
        get() = loggerLazy.value

    abstract fun processPresenceUpdate(
        receivedJid: String,
        presenceUpdate: PresenceUpdate,
        currentPresence: Presence
    )

    /**
     * The own jid goes through updatePresence, and every other jid goes through storePresence.
     */
    fun storePresence(receivedJid: String, presence: Presence) {
        if (userJid == receivedJid) {
            presenceRepository.updatePresence(receivedJid, presence)
        } else {
            presenceRepository.storePresence(receivedJid, presence)
        }
    }

    override fun onComplete() {
        loggerLazy.value.trace("$logTag.onComplete()", null)
    }

    override fun onError(e: Throwable) {
        loggerLazy.value.warningWithMessage(
            e,
            "$logTag.onError() [receiving presence updates failed with error]",
            null
        )
    }

    override fun onNext(presenceUpdate: PresenceUpdate) {
        loggerLazy.value.trace("$logTag.onNext() [$presenceUpdate]", null)

        val receivedJid = presenceUpdate.jid
        val currentPresence = if (userJid == receivedJid) {
            presenceRepository.readOwnPresence()
        } else {
            presenceRepository.readPresence(receivedJid)
        }
        // Skips an update only when the stored presence has a timestamp and that timestamp is
        // newer. With a stored value of 100, an update at 100 is processed and one at 99 is
        // skipped.
        if (currentPresence.hasTimestamp &&
            currentPresence.timestamp > presenceUpdate.timestamp
        ) {
            loggerLazy.value.trace("$logTag.onNext() [receivedJid:$receivedJid, we have newer presence, skip]", null)
            return
        }

        processPresenceUpdate(receivedJid, presenceUpdate, currentPresence)
    }

    /**
     * The logger is created on first use, not when the consumer is built.
     */
    private val loggerLazy: Lazy<ILogger> = lazyLogger(
        AppSoftwareLevel.Domain,
        AppFeature.User.Contacts.Presence
    )
}
