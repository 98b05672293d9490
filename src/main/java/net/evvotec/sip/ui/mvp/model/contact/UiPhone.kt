/*
 * Holds one contact phone number with its optional DTMF suffix, phone type and flags, and can be
 * passed as a Parcelable or Serializable.
 */
package net.evvotec.sip.ui.mvp.model.contact

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UiPhone(
    val number: String,
    val dtmf: String?,
    val isExtension: Boolean,
    val type: Int, // ContactsContract.CommonDataKinds.Phone type, or a negative app-specific type
    val isPrimary: Boolean
) : Serializable, Parcelable {

    /**
     * Lists every property, but in a different order from the constructor.
     */
    override fun toString(): String =
        "UiPhone(number=$number, dtmf=$dtmf, type=$type, isExtension=$isExtension, isPrimary=$isPrimary)"
}
