/*
 * Passes a freshly loaded channel to the presenter's getAndMergeWithChannelInfo and returns its
 * RxJava 1 Single of the merged chat.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.messaging.ChatWithContact
import rx.Single

internal class DeleteParticipantMergeFunction(private val presenter: ChannelPropertiesPresenter) :
    (ChatWithContact) -> Single<ChatWithContact> {
    override fun invoke(freshChannel: ChatWithContact) = presenter.getAndMergeWithChannelInfo(freshChannel)
}
