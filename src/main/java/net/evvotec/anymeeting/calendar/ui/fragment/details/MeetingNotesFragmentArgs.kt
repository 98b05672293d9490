/*
 * Builds the notes screen's arguments from a navigation bundle. A missing arg_notes key, or a null
 * value under it, throws IllegalArgumentException, so any instance returned holds non-null notes.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.os.Bundle
import androidx.navigation.NavArgs

data class MeetingNotesFragmentArgs(
    val argNotes: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MeetingNotesFragmentArgs {
            // Done before reading so the bundle unparcels with this class's loader.
            bundle.setClassLoader(MeetingNotesFragmentArgs::class.java.classLoader)
            return MeetingNotesFragmentArgs(
                if (bundle.containsKey("arg_notes"))
                    bundle.getString("arg_notes") ?: throw IllegalArgumentException("Argument \"arg_notes\" is marked as non-null but was passed a null value.")
                else throw IllegalArgumentException("Required argument \"arg_notes\" is missing and does not have an android:defaultValue")
            )
        }
    }

}
