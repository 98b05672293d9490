/*
 * Builds the chat subtitle from an Int count and a list of typing attendants. A change in either
 * source stores the new value and reruns updateSubtitle, which sets the result as this mediator's
 * value. More than one typing attendant gives the several-people string, and exactly one gives the
 * single-person string. When nobody is typing, the subtitle is a quantity string built from the
 * count.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.ui.resources.StringQuantityResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.janus.data.model.chat.TypingAttendant
import net.evvotec.anymeeting.meeting.ui.features.chat.IndexedChangeObserver

class ChatSubtitleMediator(
    data: MediatorLiveData<Int>,
    attendeesTypingData: LiveData<List<TypingAttendant>>
) : MediatorLiveData<StringWrapper>() {

    /**
     * Latest values from the two sources. Until typing data arrives, the empty default list makes
     * the subtitle the count-based text.
     */
    private var typingCount = 0
    private var typingAttendants: List<TypingAttendant> = listOf()

    init {
        addSource(data, IndexedChangeObserver(13) {
            typingCount = it
            updateSubtitle(this)
        })

        addSource(attendeesTypingData, IndexedChangeObserver(14) {
            typingAttendants = it
            updateSubtitle(this)
        })
    }

    /**
     * Example: attendants [A] with count 5 gives the single-person string with A's name. No
     * attendants with count 5 gives a quantity string with quantity 5 and argument "5".
     */
    private fun updateSubtitle(mediator: ChatSubtitleMediator) {
        val value: StringWrapper = when {
            mediator.typingAttendants.size > 1 -> {
                StringResourceWrapper(R.string.meeting_chat_several_people_typing)
            }
            mediator.typingAttendants.size == 1 -> {
                StringResourceWrapper(
                    R.string.meeting_chat_single_person_typing,
                    mediator.typingAttendants.firstOrNull()?.name
                        ?: StringQuantityResourceWrapper(
                            mediator.typingCount,
                            mediator.typingCount.toString()
                        )
                )
            }
            else -> StringQuantityResourceWrapper(mediator.typingCount, mediator.typingCount.toString())
        }
        mediator.setValue(value)
    }
}
