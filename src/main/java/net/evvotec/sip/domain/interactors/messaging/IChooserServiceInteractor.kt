package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Single
import net.evvotec.sip.domain.model.messaging.ChatWithContact

/** The recent chats offered as direct share targets. */
interface IChooserServiceInteractor {
    fun getLatestChats(): Single<List<ChatWithContact>>
}
