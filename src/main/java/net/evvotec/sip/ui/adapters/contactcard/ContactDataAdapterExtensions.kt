/*
 * Turns the phone type enums of three contact kinds into localized labels for contact card rows.
 * Each label is chosen by the constant's ordinal, not its name, and several ordinals can share one
 * label. Any ordinal past the handled range throws NoWhenBranchMatchedException, so adding or
 * reordering enum constants silently changes the labels or makes the lookup throw.
 */
package net.evvotec.sip.ui.adapters.contactcard

import android.content.Context
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

// Labels are picked by the position of the constant in the enum declaration
fun ActiveDirectoryContact.Phone.Type.getActiveDirectoryPhoneLabel(context: Context): String {
    // Ordinals 0 through 5 are handled; 0 and 1 both give the work label.
    return when (ordinal) {
        0,
        1,
        -> context.getString(R.string.phone_type_work)

        2,
        -> context.getString(R.string.phone_type_main)

        3,
        -> context.getString(R.string.phone_type_mobile)

        4,
        -> context.getString(R.string.phone_type_home)

        5,
        -> context.getString(R.string.phone_type_other)

        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Ordinals 0 through 7 are handled. Ordinals 1 and 2 both give the work label, 3 and 4 the home
 * label, and 6 and 7 the other label.
 */
fun MobileContact.Phone.Type.getMobilePhoneLabel(context: Context): String {
    return when (ordinal) {
        0 -> {
            context.getString(R.string.phone_type_mobile)
        }
        1 -> {
            context.getString(R.string.phone_type_work)
        }
        2 -> {
            context.getString(R.string.phone_type_work)
        }
        3,
        4,
        -> {
            context.getString(R.string.phone_type_home)
        }
        5 -> {
            context.getString(R.string.phone_type_main)
        }
        6,
        7,
        -> {
            context.getString(R.string.phone_type_other)
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Ordinals 0 through 4 are handled. This is the only mapping here that can yield the premise
 * extension label.
 */
fun PersonalContact.Phone.Type.getPersonalPhoneLabel(context: Context): String {
    return when (ordinal) {
        0 -> {
            context.getString(R.string.phone_type_work)
        }
        1 -> {
            context.getString(R.string.phone_type_mobile)
        }
        2 -> {
            context.getString(R.string.phone_type_home)
        }
        3 -> {
            context.getString(R.string.phone_type_premise_extension)
        }
        4 -> {
            context.getString(R.string.phone_type_other)
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
