/*
 * Turns a ChatWithContact into the Single returned by presenter.getAndMergeWithChannelInfo; any
 * other argument type throws ClassCastException.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.messaging.ChatWithContact
import rx.Single

class UndoDeletionMergeFunction internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Single<*>> {
    override fun invoke(chatWithContact: Any?): Single<*> {
        return presenter.getAndMergeWithChannelInfo(
            chatWithContact as ChatWithContact
        )
    }
}
