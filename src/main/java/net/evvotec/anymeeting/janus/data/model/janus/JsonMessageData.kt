package net.evvotec.anymeeting.janus.data.model.janus

/** The body of a gateway request; its JSON fields are merged into the request header. */
abstract class JsonMessageData {
    abstract fun toJson(): String
}
