/*
 * Holds the recipient search text in a LiveData that starts empty. It also holds a mediator built
 * from the mapper, the meeting layout status and that query. The fragment posts typed text into
 * query and observes recipientsMediator for the list.
 */
package net.evvotec.anymeeting.meeting.ui.features.chatrecipients

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.evvotec.anymeeting.meeting.domain.interactors.chat.IChatInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.ui.features.chatrecipients.model.MeetingChatRecipientsMediator
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

class MeetingChatRecipientViewModel(
    val chatInteractor: IChatInteractor,
    interactor: IMeetingInteractor,
    mapper: ConferenceDataMapper
) : ViewModel() {

    val query = MutableLiveData("")

    val recipientsMediator = MeetingChatRecipientsMediator(
        mapper,
        interactor.layoutStatus,
        query
    )
}
