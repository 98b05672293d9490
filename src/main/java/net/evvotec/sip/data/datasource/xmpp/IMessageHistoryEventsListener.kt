/*
 * Callback that receives a MessageUpdateEntity each time message history is reported as updated.
 */
package net.evvotec.sip.data.datasource.xmpp

import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity

interface IMessageHistoryEventsListener {
    fun onMessageHistoryUpdated(message: MessageUpdateEntity)
}
