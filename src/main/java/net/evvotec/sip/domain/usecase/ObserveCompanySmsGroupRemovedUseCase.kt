/*
 * Streams CompanySmsGroup values for removed company SMS groups, found by a Chat or by a jid
 * string. Its three entry points share one result type.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup

interface ObserveCompanySmsGroupRemovedUseCase {
    fun observeGroupRemoval(chat: Chat): Observable<CompanySmsGroup>

    fun observeGroupRemovalEvents(jid: String): Observable<CompanySmsGroup>

    fun observeGroupRemovalByJid(jid: String): Observable<CompanySmsGroup>
}
