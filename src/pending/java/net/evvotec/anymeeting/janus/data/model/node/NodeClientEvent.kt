package net.evvotec.anymeeting.janus.data.model.node

/**
 * Always sent as event "client-event"; message2 becomes the payload and may be null.
 */
internal abstract class NodeClientEvent<T>(
    message: String,
    message2: T?
) : NodeSocketRequest<T>(
    event = "client-event",
    message = message,
    data = message2
)
