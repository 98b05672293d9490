/*
 * Builds the NavDirections for the two actions that leave the details screen, each pairing an
 * action id with a Bundle that holds its one argument. Callers get instances through the companion
 * factory methods, and the private constructor stops the outer class from being created. The
 * arguments Bundle is built fresh on every read of the property.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.ui.model.MeetingDetails

class MeetingDetailsFragmentDirections private constructor() {

    data class ActionToMeetingNotesFragment(
        val argNotes: String
    ) : NavDirections {

        override val actionId = R.id.action_to_meetingNotesFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("arg_notes", this.argNotes)
                return result
            }
    }

    data class ActionToMeetingAttendeesFragment(
        val argDetails: MeetingDetails
    ) : NavDirections {

        override val actionId = R.id.action_to_meetingAttendeesFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type that implements both interfaces is stored
                // with putParcelable. If it implements neither, the exception is thrown only when
                // arguments is read, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(MeetingDetails::class.java)) {
                    result.putParcelable("arg_details", this.argDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MeetingDetails::class.java)) {
                    result.putSerializable("arg_details", this.argDetails as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        MeetingDetails::class.java.name +
                                " must implement Parcelable or Serializable or must "
                                + "be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        /**
         * Both factories return the NavDirections interface, so callers hand the result straight
         * to navigation and never depend on the concrete data class.
         */
        fun actionToMeetingNotesFragment(argNotes: String): NavDirections =
            ActionToMeetingNotesFragment(argNotes)

        fun actionToMeetingAttendeesFragment(argDetails: MeetingDetails): NavDirections =
            ActionToMeetingAttendeesFragment(argDetails)
    }
}
