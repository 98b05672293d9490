/*
 * Turns the Bundle passed to the meeting details screen into a typed pair of a meeting item and a
 * full-reload flag. fromBundle needs both keys, "arg_item" and "arg_full_reload", and throws
 * IllegalArgumentException if either is missing or if the item is null. The item is cast back only
 * after a runtime check that MeetingItem is Parcelable or Serializable.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingItem

data class MeetingDetailsFragmentArgs(
    val argItem: MeetingItem,
    val argFullReload: Boolean
) : NavArgs {

    companion object {
        @Suppress("unchecked_cast")
        @JvmStatic
        fun fromBundle(bundle: Bundle): MeetingDetailsFragmentArgs {
            // Setting the Bundle's class loader to this class's loader before get() lets a
            // Parcelable MeetingItem be rebuilt from the app's own classes instead of the
            // framework default loader.
            bundle.classLoader = MeetingDetailsFragmentArgs::class.java.classLoader
            val argItem: MeetingItem? = when {
                bundle.containsKey("arg_item") -> {
                    // If MeetingItem is neither Parcelable nor Serializable, reading the key
                    // throws UnsupportedOperationException instead of attempting the cast.
                    if (Parcelable::class.java.isAssignableFrom(MeetingItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(MeetingItem::class.java)
                    ) {
                        bundle.get("arg_item") as MeetingItem?
                    } else {
                        throw UnsupportedOperationException(
                            MeetingItem::class.java.name +
                                    " must implement Parcelable or Serializable or must " +
                                    "be an Enum."
                        )
                    }
                }
                else -> throw IllegalArgumentException(
                    "Required argument \"arg_item\" is missing and does " +
                        "not have an android:defaultValue"
                )
            }
            // The key can be present with a null value, and that is rejected because argItem is
            // declared non-null.
            if (argItem == null) {
                throw IllegalArgumentException(
                    "Argument \"arg_item\" is marked as non-null but was passed a " +
                        "null value."
                )
            }
            val argFullReload: Boolean
            // getBoolean returns false for an absent key, so containsKey is what tells a missing
            // flag apart from an explicit false.
            if (bundle.containsKey("arg_full_reload")) {
                argFullReload = bundle.getBoolean("arg_full_reload")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"arg_full_reload\" is missing and does " +
                        "not have an android:defaultValue"
                )
            }
            return MeetingDetailsFragmentArgs(argItem, argFullReload)
        }
    }
}
