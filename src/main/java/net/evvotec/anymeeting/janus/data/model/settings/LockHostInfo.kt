/*
 * Internal serializable record of a host's optional display name and join-request permission.
 */
package net.evvotec.anymeeting.janus.data.model.settings

import kotlinx.serialization.Serializable

@Serializable
internal data class LockHostInfo(
    val hostDisplayName: String?,
    val allowJoinRequests: Boolean
)
