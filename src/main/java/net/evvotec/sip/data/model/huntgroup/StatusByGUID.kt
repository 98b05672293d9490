package net.evvotec.sip.data.model.huntgroup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A hunt-group call's status (answered, missed ...) and who answered it. */
class StatusByGUID(
    @Expose @SerializedName("status") val status: String?,
    @Expose @SerializedName("answeredBy") val answeredBy: String?
)
