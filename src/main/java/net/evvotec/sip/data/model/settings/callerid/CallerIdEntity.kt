package net.evvotec.sip.data.model.settings.callerid

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A number the user can show to the people they call: internal number, external number, name and kind ("personal" for the user's own). */
class CallerIdEntity(
    @Expose @SerializedName("phoneNumber") val phoneNumber: String?,
    @Expose @SerializedName("externalPhoneNumber") val externalPhoneNumber: String?,
    @Expose @SerializedName("name") val name: String?,
    @Expose @SerializedName("type") val type: String?
)

class CallerIdList(@Expose @SerializedName("data") val data: List<CallerIdEntity>)

class CallerIdNewNumber(@Expose @SerializedName("phoneNumber") val phoneNumber: String)
