/*
 * Callback that receives a MessageUpdateEntity when a message is reported as edited.
 */
package net.evvotec.sip.data.datasource.xmpp

import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity

interface IMessageEditEventsListener {
    fun onMessageEdited(message: MessageUpdateEntity)
}
