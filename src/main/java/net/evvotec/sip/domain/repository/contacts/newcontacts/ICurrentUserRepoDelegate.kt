package net.evvotec.sip.domain.repository.contacts.newcontacts

import io.reactivex.Observable
import io.reactivex.Single

/** The signed-in user's identity and jid. */
interface ICurrentUserRepoDelegate {
    /** "" while no jid is known. */
    fun currentUserJidOrEmpty(): String

    fun userJidChanges(): Observable<String>

    fun requestUserIdentity(): Single<String>
}
