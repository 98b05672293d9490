/*
 * Wraps two gateway operations as a Callable so they can run inside a reactive source. When `in`
 * is 0, it sends an IQ that sets or clears the presence note, logs the outcome with the note
 * sanitized, and returns the send result as a Boolean. Any other value builds a
 * ContactRequestFunction for `there` with mode 3, runs it through the connection guard and returns
 * its String result. The return type is Any?, so callers must cast according to `in`.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways

import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.ClearPsnIQ
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetPsnIQ
import net.evvotec.sip.data.datasource.xmpp.wrappers.ContactRequestFunction
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature

/**
 * Shared [Callable] that either updates the user's presence note or runs a request
 * for [there] through the XMPP wrapper, chosen by [in].
 */
internal class PresenceNoteCallable(val gateway: SingleUserChatGateway, val `there`: String, val `in`: Int) : Callable<Any?> {
    override fun call(): Any? {
        when(`in`){
            0 -> {
                // A missing presence commands manager throws XmppOperationException instead of
                // returning false, so callers see it as an error rather than as a failed update.
                val manager: XmppManagerBase = this.gateway.xmppLib.presenceCommandsManager
                    ?: throw XmppOperationException("presenceCommandsManager is null")

                // An empty note clears the presence note instead of setting it
                val success: Boolean = if (TextUtil.isEmpty(this.`there`)) {
                    manager.sendIq(ClearPsnIQ())
                } else {
                    manager.sendIq(SetPsnIQ(this.`there`))
                }

                val logger = this.gateway.logger

                if (success) {
                    // Both outcomes are logged at info level under the status message feature, and
                    // the note passes through sanitize before it reaches the log.
                    logger.info(
                        "[User Presence note changed to:[" + logger.sanitize(this.`there`) + "]]",
                        AppFeature.User.Presence.StatusMessage
                    )
                } else {
                    logger.info(
                        "[Update User Presence note to:[" + logger.sanitize(this.`there`) + "] failed]",
                        AppFeature.User.Presence.StatusMessage
                    )
                }

                return success
            }
            else ->{
                val wrapper = this.gateway.xmppLib
                val stanza = ContactRequestFunction(wrapper, this.`there`, 3)
                // The guard's result is cast to String?, so a non-null result of any other type
                // throws ClassCastException here.
                return wrapper.connectionGuard.execute(stanza) as String?
            }
        }
    }
}
