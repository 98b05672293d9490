/*
 * Fixes the request event to "client-event"; message and message2 pass through unchanged.
 */
package net.evvotec.anymeeting.janus.data.model.node

abstract class NodeClientEvent<T>(
    message: String,
    message2: T?
) : NodeSocketRequest<T>(
    "client-event",
    message,
    message2
)
