package net.evvotec.sip.data.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A favourite contact as the favorites REST API lists it: the contact's id and contact type.
 */
data class FavoriteContactEntity(
    @Expose
    @SerializedName("id")
    val contactId: String,
    @Expose
    @SerializedName("type")
    val type: String
)
