package net.evvotec.sip.data.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Queue figures of a group as the server reports them. */
class AdvancedGroupStatusEntity(
    @Expose @SerializedName("name") val name: String,
    @Expose @SerializedName("agentsLoggedIn") val agentsLoggedIn: Int,
    @Expose @SerializedName("callsInQueue") val callsInQueue: Int,
    @Expose @SerializedName("agentsWithCustomers") val agentsWithCustomers: Int,
    @Expose @SerializedName("averageTimeOnHold") val averageTimeOnHold: Int,
    @Expose @SerializedName("queueTimeSla") val queueTimeSla: Int,
    @Expose @SerializedName("maxCallersOnHold") val maxCallersOnHold: Int
)
