/*
 * Holds meeting notes text plus one-shot copy and share events carrying a string, all set and
 * observed elsewhere.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.evvotec.anymeeting.extensions.livedata.Event

class MeetingNotesViewModel : ViewModel() {

    val notes = MutableLiveData<String?>()

    val copyEvent = MutableLiveData<Event<String>?>()

    val shareEvent = MutableLiveData<Event<String>?>()

}
