package net.evvotec.sip.data.model.settings.huntgroups

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** isActive: the user takes the group's calls now; null when the server does not say. */
class HuntGroupEntity(
    @Expose @SerializedName("id") val id: String?,
    @Expose @SerializedName("name") val name: String?,
    @Expose @SerializedName("number") val number: String?,
    @Expose @SerializedName("isActive") val isActive: Boolean?,
    @Expose @SerializedName("type") val type: String?
)

class HuntGroupsEntity(@Expose @SerializedName("huntGroups") val huntGroups: List<HuntGroupEntity>)
