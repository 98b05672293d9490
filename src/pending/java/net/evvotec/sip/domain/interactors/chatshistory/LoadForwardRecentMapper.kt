/*
 * Loads forward recent history from a time mark by delegating to the processor's
 * messagingRepository.getRecentForwardHistory and returning its Single unchanged.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Single

import net.evvotec.sip.domain.model.messaging.RecentHistoryResult

class LoadForwardRecentMapper(private val processor: Recent3ChatsHistoryProcessor) :
    (Long) -> Single<RecentHistoryResult> {
    override fun invoke(timeForwardMark: Long): Single<RecentHistoryResult> {
        return processor.messagingRepository.getRecentForwardHistory(timeForwardMark)
    }
}
