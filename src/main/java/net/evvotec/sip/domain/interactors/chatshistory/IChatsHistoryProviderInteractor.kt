/*
 * Schedules a chats-history refresh after a delay in milliseconds and can stop it. Refreshes are
 * exposed as a Flowable, or as a Completable that ignores items.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.internal.operators.flowable.FlowableIgnoreElementsCompletable
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn

interface IChatsHistoryProviderInteractor {
    fun stopRefresh()
    fun scheduleRefresh(delayMs: Long)
    fun observeRefresh(): FlowableSubscribeOn<*>
    fun awaitRefreshCompletable(): FlowableIgnoreElementsCompletable<*>
}
