package net.evvotec.sip.domain.usecase

import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableMap
import net.evvotec.sip.domain.model.messaging.Chat

interface ObserveCompanySmsGroupRemovedUseCase {
    fun observeGroupRemoval(chat: Chat): Observable<*>

    fun observeGroupRemovalEvents(jid: String): Observable<*>

    fun observeGroupRemovalByJid(jid: String): ObservableMap<*, *>
}
