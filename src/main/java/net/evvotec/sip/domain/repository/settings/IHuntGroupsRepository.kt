package net.evvotec.sip.domain.repository.settings

import io.reactivex.Observable
import io.reactivex.internal.operators.completable.CompletableDefer
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleJust

interface IHuntGroupsRepository {
    fun isHuntGroupsEnabled(): Boolean
    /**
     * Single.just captures the status when this is called, not when it is subscribed.
     */
    fun getHuntGroupStatus(): SingleJust<*>
    fun joinHuntGroup(groupId: String): CompletableDefer
    fun leaveHuntGroup(groupId: String): CompletableDefer
    /**
     * doOnError only observes a failure, and the error still reaches the subscriber.
     */
    fun fetchHuntGroups(): SingleDoOnError<*>
    fun observeHuntGroups(): Observable<*>
}
