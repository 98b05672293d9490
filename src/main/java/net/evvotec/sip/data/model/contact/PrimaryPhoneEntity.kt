/*
 * Identifies a phone entry by id, type and number, all required, non-null and immutable, and
 * compared by data-class equality.
 */
package net.evvotec.sip.data.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PrimaryPhoneEntity(

    @Expose
    @SerializedName("id")
    val id: String,

    @Expose
    @SerializedName("type")
    val type: String,

    @Expose
    @SerializedName("number")
    val number: String
)
