package net.evvotec.sip.data.model.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Whether the user may upload an avatar of their own. */
data class UploadAvatarPermission(
    @Expose
    @SerializedName("hasPermission")
    val hasPermission: Boolean
)
