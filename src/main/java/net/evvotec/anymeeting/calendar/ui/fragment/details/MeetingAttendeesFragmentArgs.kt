/*
 * Reads this screen's required navigation argument, the MeetingDetails stored under "arg_details",
 * from a Bundle into a typed holder. fromBundle accepts only a present, non-null value whose class
 * is Parcelable or Serializable. Any other case throws instead of returning.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.evvotec.anymeeting.calendar.ui.model.MeetingDetails

data class MeetingAttendeesFragmentArgs(
        val argDetails: MeetingDetails
) : NavArgs {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): MeetingAttendeesFragmentArgs {
            // Sets the bundle's class loader so the custom MeetingDetails type can be unmarshalled
            // by the get below.
            bundle.classLoader = MeetingAttendeesFragmentArgs::class.java.classLoader
            val argDetails : MeetingDetails?
            if (bundle.containsKey("arg_details")) {
                // The class check runs at runtime. A MeetingDetails that is neither Parcelable nor
                // Serializable raises UnsupportedOperationException before the value is read.
                if (Parcelable::class.java.isAssignableFrom(MeetingDetails::class.java) ||
                        Serializable::class.java.isAssignableFrom(MeetingDetails::class.java)) {
                    argDetails = bundle.get("arg_details") as MeetingDetails?
                } else {
                    throw UnsupportedOperationException(MeetingDetails::class.java.name +
                            " must implement Parcelable or Serializable or" +
                            " must be an Enum.")
                }
                // A key stored with a null value is rejected the same way as a missing key, but
                // with its own message.
                if (argDetails == null) {
                    throw IllegalArgumentException("Argument \"arg_details\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"arg_details\" is missing and does not have an android:defaultValue")
            }
            return MeetingAttendeesFragmentArgs(argDetails)
        }
    }
}
