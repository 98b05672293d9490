/*
 * Immutable snapshot of one group's queue figures: agents, queued calls, hold times, limits.
 */
package net.evvotec.sip.domain.model.contact

data class AdvancedGroupStatus(
    val name: String,
    val agentsLoggedIn: Int,
    val callsInQueue: Int,
    val agentsWithCustomers: Int,
    val averageTimeOnHold: Int,
    val queueTimeSla: Int,
    val maxCallersOnHold: Int
)
