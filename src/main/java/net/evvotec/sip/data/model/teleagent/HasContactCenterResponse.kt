/*
 * Gson model mapping the popID, hasContactCenter and clientID JSON keys; clientID is private, so
 * no code outside the class can read it.
 */
package net.evvotec.sip.data.model.teleagent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HasContactCenterResponse(
    @SerializedName("popID")
    @Expose
    val popID: String,

    @SerializedName("hasContactCenter")
    @Expose
    val hasContactCenter: Boolean,

    @SerializedName("clientID")
    @Expose
    private val clientID: String
)
