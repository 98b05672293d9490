package net.evvotec.anymeeting.calendar.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * This class only holds state, with no logic; callers set and observe these values.
 */
class MeetingNotesViewModel : ViewModel() {

    val notesText = MutableLiveData<TextWithIndex>()

    val notesVisibility = MutableLiveData<Boolean>()

    val notesEvent = MutableLiveData<TextWithIndex>()

}
