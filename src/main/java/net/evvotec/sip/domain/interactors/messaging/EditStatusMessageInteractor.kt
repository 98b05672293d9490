/*
 * Backs the status message editor. It reads the own presence once, checks each typed text against
 * the last saved message and a length limit, and passes the chosen text to the messaging
 * repository. Its findings go into EditTextFieldState as one int of bit flags.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.EditTextFieldState
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase

/**
 * The own status message. Field state bits: [TOO_LONG], [UNCHANGED], and [NOT_APPLICABLE] whenever
 * either holds (the screen allows applying only without it).
 */
class EditStatusMessageInteractor(
    private val messagingRepository: IMessagingRepository,
    val statusRepository: IPresenceRepository,
    private val observeXmppAuthenticationChangesUseCase: ObserveXmppAuthenticationChangesUseCase
) : IEditStatusMessageInteractor {

    override fun observeAuthenticationStatus(): Observable<Boolean> =
        observeXmppAuthenticationChangesUseCase.observeXmppAuthentication(false)

    /**
     * fromCallable reads the presence when subscribed and emits it once; a throw becomes onError.
     */
    override fun observeContactPresenceNote(): Observable<Presence> =
        Observable.fromCallable { statusRepository.readOwnPresence() }

    override fun listenEditStatusMessageField(
        textChanges: Observable<*>,
        lastEnteredStatusMessage: String,
        maximumLength: Int
    ): Observable<EditTextFieldState> = textChanges.map { text ->
        val message = text.toString()
        // Example with maximumLength 10 and last message "Busy": typing "Busy" gives 2|4 = 6, a
        // 12-character text gives 1|4 = 5, and any other text of up to 10 characters gives 0.
        // Length counts UTF-16 units, so an emoji may count as 2.
        var value = 0
        if (message.length > maximumLength) value = value or TOO_LONG or NOT_APPLICABLE
        if (message == lastEnteredStatusMessage) value = value or UNCHANGED or NOT_APPLICABLE
        EditTextFieldState().also { it.value = value }
    }

    override fun updateStatusMessage(statusMessage: String): Completable =
        messagingRepository.updateStatusMessage(statusMessage)

    companion object {
        const val TOO_LONG = 1
        const val UNCHANGED = 2
        const val NOT_APPLICABLE = 4
    }
}
