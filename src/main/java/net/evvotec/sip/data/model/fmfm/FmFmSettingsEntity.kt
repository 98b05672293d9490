package net.evvotec.sip.data.model.fmfm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Find-Me/Follow-Me settings as the server sends them: ring strategy, ring delay and the numbers to ring. */
class FmFmSettingsEntity(
    @Expose @SerializedName("strategy") val strategy: String?,
    @Expose @SerializedName("delay") val delay: Long,
    @Expose @SerializedName("members") val members: Array<MemberEntity>?
)

/** A number to ring; type is "extension" or "phoneNumber". */
class MemberEntity(
    @Expose @SerializedName("number") val number: String?,
    @Expose @SerializedName("ringDelay") val ringDelay: Long?,
    @Expose @SerializedName("type") val type: String?,
    @Expose @SerializedName("enabled") val enabled: Boolean
)

class ForwardTimeoutEntity(@Expose @SerializedName("value") val value: Long)
