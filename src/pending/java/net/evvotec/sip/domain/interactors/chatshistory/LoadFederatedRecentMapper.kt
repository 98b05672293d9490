/*
 * Fetches federated recent history by passing the channel JID collection straight to the
 * processor's messagingRepository.getFederatedRecentHistory, returning its Single unchanged.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Single

import net.evvotec.sip.domain.model.messaging.RecentHistoryResult

class LoadFederatedRecentMapper(private val processor: Recent3ChatsHistoryProcessor) :
    (Collection<String>) -> Single<RecentHistoryResult> {
    override fun invoke(federatedChannelJids: Collection<String>): Single<RecentHistoryResult> {
        return processor.messagingRepository.getFederatedRecentHistory(federatedChannelJids)
    }
}
