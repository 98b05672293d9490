/*
 * Room row that maps an original number, used as the key, to a display name and an optional
 * international form of the number.
 */
package net.evvotec.sip.data.datasource.db.calls.cname

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CNameEntity(

    @PrimaryKey
    val numberOriginal: String,

    val displayName: String,

    val numberInternational: String?,

) {

    /**
     * Same format as the data-class default, listing all three constructor properties.
     */
    override fun toString(): String = "CNameEntity(numberOriginal=$numberOriginal, displayName=$displayName, numberInternational=$numberInternational)"

}
