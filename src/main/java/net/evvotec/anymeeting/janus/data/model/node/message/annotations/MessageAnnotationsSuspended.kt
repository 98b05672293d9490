/*
 * Sends "sa-suspend" when wannaSuspend is true and "sa-continue" otherwise. Neither event has a
 * payload, so toJson returns null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.annotations

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class MessageAnnotationsSuspended(wannaSuspend: Boolean) : NodeClientEvent<Any>(
    if (wannaSuspend) "sa-suspend" else "sa-continue",
    null
) {

    override fun toJson(): String? = null

}
