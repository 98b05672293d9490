package net.evvotec.anymeeting.janus.data.model.janus

/** A request without a body: nothing is merged into the header. */
class EmptyJsonMessageData : JsonMessageData() {
    override fun toJson(): String = ""
}
