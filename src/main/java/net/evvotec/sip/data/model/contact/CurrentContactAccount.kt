package net.evvotec.sip.data.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's own address-book entry, asked for with only its id.
 */
data class CurrentContactAccount(
    @Expose
    @SerializedName("id")
    val userId: String
)
