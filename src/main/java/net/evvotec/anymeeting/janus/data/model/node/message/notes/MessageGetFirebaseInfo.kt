/*
 * Client event "firebase-info" that carries no payload, so toJson returns null instead of a JSON
 * body.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.notes

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageGetFirebaseInfo : NodeClientEvent<Any>("firebase-info", null) {

    override fun toJson(): String? = null
}
