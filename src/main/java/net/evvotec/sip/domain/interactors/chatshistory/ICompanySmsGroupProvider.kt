/*
 * Streams the company SMS groups bar; the events processor feeds re-reads while the connection is
 * active.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.messaging.CompanySmsGroupsBar
import rx.Observable

interface ICompanySmsGroupProvider {
    fun setEventsProcessor(eventsProcessor: ICompanySmsGroupEventsProcessor)

    fun observeCompanySmsGroups(): Observable<CompanySmsGroupsBar>
}
