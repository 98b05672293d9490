/*
 * Keeps the attendee emails entered for an invite, tagging each as valid or not when added,
 * deriving whether any invalid entry exists, and emitting each added batch as a one-shot event.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.evvotec.anymeeting.calendar.ui.model.AttendeeEmail
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.postEvent

class InviteAttendeesViewModel : ViewModel() {

    companion object {
        private const val EMAIL_PATTERN = "^[a-zA-Z0-9!@#$%&amp;^_?{|}~():*=,\\\\.\\[ \\]+-]+@[a-zA-Z0-9!@#$%&amp;^_?{|}~():*=,\\\\.\\[ \\]+-]+\\.[a-zA-Z0-9!@#$%&amp;^_?{|}~():*=,\\\\.\\[ \\]+-]+$"

        /**
         * Beyond the pattern, rejects any address with two dots in a row or a dot at its start or
         * end.
         */
        private fun String.isValidEmail() =
            isNotEmpty() && matches(EMAIL_PATTERN.toRegex()) && !this.contains("..") && !this.startsWith(".") &&
            !this.endsWith(".")
    }

    /**
     * Holds added attendee emails along with their validity.
     * Valid email is not empty and matches the pattern
     */
    val attendeeEmails = MutableLiveData(mutableListOf<AttendeeEmail>())

    /**
     * Emits true while at least one entry is invalid; it is recomputed whenever the list is
     * reassigned.
     */
    val hasWrongEmails = attendeeEmails.map { emails -> emails?.any { !it.valid } }

    val pendingRemoval = MutableLiveData<Event<List<String>?>?>()

    val addedEmails = MutableLiveData<Event<List<AttendeeEmail>>?>()

    fun removeEmail(index: Int, email: String) {
        val attendees = attendeeEmails.value ?: mutableListOf()
        // Removal needs the index to still hold the same email, so a stale index leaves the list
        // unchanged.
        if (attendees.getOrNull(index)?.email == email) {
            attendees.removeAt(index)
        }
        attendeeEmails.value = attendees
    }

    fun addEmails(emails: List<String>) {
        val addedEmails = emails.map { AttendeeEmail(it, it.isNotEmpty() && it.isValidEmail()) }

        val currentEmails = attendeeEmails.value
        // New entries go before the existing ones, e.g. adding [c] to [a, b] gives [c, a, b].
        attendeeEmails.value = currentEmails?.let { addedEmails.plus(it) }?.toMutableList()

        this.addedEmails.postEvent(addedEmails)
    }
}
