/*
 * Emits one Unit per company SMS group event; the provider re-reads its bar on each.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import rx.Observable

fun interface ICompanySmsGroupEventsProcessor {
    fun observeEvents(): Observable<Unit>
}
