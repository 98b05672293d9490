package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.EditTextFieldState
import net.evvotec.sip.domain.model.messaging.Presence

/**
 * The own status message: read from the own presence, checked while it is typed and sent.
 */
interface IEditStatusMessageInteractor {
    /** Whether the messaging connection is signed in. */
    fun observeAuthenticationStatus(): Observable<Boolean>

    /** The own presence, its text being the status message. */
    fun observeContactPresenceNote(): Observable<Presence>

    /** The state of the field for each text change (too long, unchanged ...). */
    fun listenEditStatusMessageField(
        textChanges: Observable<*>,
        lastEnteredStatusMessage: String,
        maximumLength: Int
    ): Observable<EditTextFieldState>

    fun updateStatusMessage(statusMessage: String): Completable
}
