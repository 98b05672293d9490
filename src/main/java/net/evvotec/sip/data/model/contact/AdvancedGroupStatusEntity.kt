package net.evvotec.sip.data.model.contact

/** Queue figures of a group as the server reports them. */
class AdvancedGroupStatusEntity(
    val name: String,
    val agentsLoggedIn: Int,
    val callsInQueue: Int,
    val agentsWithCustomers: Int,
    val averageTimeOnHold: Int,
    val queueTimeSla: Int,
    val maxCallersOnHold: Int
)
