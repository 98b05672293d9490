/*
 * Turns incoming emoji reactions into EmojiItem events for display, filtered against the local
 * attendee. The attendee source sets attendeeId, and until it does, attendeeId stays null, so
 * every reaction whose sender id is not null passes the check. Reactions sent by that attendee, or
 * arriving while presenter mode is true, are dropped.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.features.emoji.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.extensions.data.getInitials
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.addEventsSource
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.setEvent
import net.evvotec.anymeeting.extensions.livedata.skipHistory
import net.evvotec.anymeeting.meeting.domain.model.conference.EmojiReaction
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeItem

class EmojiMediator(
    emojiReaction: LiveData<Event<EmojiReaction>>,
    attendeeItemLiveData: LiveData<AttendeeItem>,
    presenterModeLiveData: MediatorLiveData<Boolean>
) : MediatorLiveData<Event<EmojiItem>>() {

    private var attendeeId: String? = null
    private var attendeeName: String? = null

    init {
        addSource(attendeeItemLiveData) {
            this.attendeeId = it?.id
            this.attendeeName = it?.name?.getInitials()
        }
        // Inside this block, this is the EmojiReaction, so this.attendeeId and this.attendeeName
        // belong to the sender, while this@EmojiMediator refers to the mediator's own fields.
        addEventsSource(emojiReaction.skipHistory()) {
            if (this@EmojiMediator.attendeeId != this.attendeeId && presenterModeLiveData.isTrue()
                    .not()
            ) {
                this@EmojiMediator.setEvent(
                    EmojiItem(
                        this.reactionType,
                        this.attendeeName.getInitials()
                    )
                )
            }
        }
    }

}
