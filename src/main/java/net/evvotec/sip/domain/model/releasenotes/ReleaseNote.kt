/*
 * Parcelable value holding one note's icon, title and description as Int references.
 */
package net.evvotec.sip.domain.model.releasenotes

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ReleaseNote(
    val iconRes: Int,
    val titleRes: Int,
    val descriptionRes: Int
) : Parcelable
