/*
 * Gson maps the JSON keys emoji and shortname onto these two fields.
 */
package net.evvotec.anymeeting.meeting.domain.model.chat

import com.google.gson.annotations.SerializedName

data class Emoji(
    @SerializedName("emoji")
    val emoji: String,
    @SerializedName("shortname")
    val shortName: String
)
