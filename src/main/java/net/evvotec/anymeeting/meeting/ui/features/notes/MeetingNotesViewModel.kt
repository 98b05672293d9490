/*
 * Exposes the two interactors' streams as properties for the notes screen. It also turns the
 * configuration's canUseNotes flag into a one-shot toast event through
 * NotesDisabledByHostEventMediator. Recipient changes go back through the config interactor on the
 * ViewModel's coroutine scope.
 */
package net.evvotec.anymeeting.meeting.ui.features.notes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.extensions.livedata.distinct
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.mapAsMutable
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor

class MeetingNotesViewModel(
    val configInteractor: IMeetingConfigInteractor,
    meetingInteractor: IMeetingInteractor
) : ViewModel() {

    val notesMediator = meetingInteractor.speakerList.distinct()
    val configState = configInteractor.pictureState
    val notesConfig = configInteractor.muteState
    val requestError = meetingInteractor.connectionError.mapAsMutable { it }
    /**
     * A toast is raised only when canUseNotes is exactly false; a null state maps to null
     * and raises nothing.
     */
    val notesDisabledEvent = NotesDisabledByHostEventMediator(configState.map { it?.canUseNotes })

    fun setNotesRecipient(recipient: NotesRecipient) {
        // This runs in viewModelScope, so a send that is still pending when the ViewModel is
        // cleared is cancelled.
        viewModelScope.launch {
            configInteractor.sendNotes(recipient)
        }
    }

}
