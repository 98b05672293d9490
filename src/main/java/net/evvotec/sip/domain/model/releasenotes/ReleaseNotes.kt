/*
 * Parcelable list of ReleaseNote entries tagged with a version code.
 */
package net.evvotec.sip.domain.model.releasenotes

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ReleaseNotes(
    val versionCode: Int,
    val notes: List<ReleaseNote>
) : Parcelable {
    companion object {
        /**
         * Version -1, no notes.
         */
        val EMPTY = ReleaseNotes(-1, emptyList())
    }
}
