package net.evvotec.sip.domain.repository.administration

import rx.Observable

/** Administration settings of the app for the user's account. */
interface IAppAdministrationRepository {
    /** Emits whether the user may set up a permanent silent-mode schedule, and each change. */
    fun observeAdministration(): Observable<Boolean>
}
