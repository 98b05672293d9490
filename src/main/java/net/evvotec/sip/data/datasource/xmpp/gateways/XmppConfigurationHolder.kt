/*
 * Holds the mutable XMPP account configuration and derives values from it. jid builds the user's
 * bare JID from login and domain and falls back to the installation id. configurationOrThrow hands
 * out a snapshot only when every required field is set. isIncomplete defines which fields are
 * required.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways

import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.model.messaging.exceptions.XmppConfigurationException
import net.evvotec.sip.data.model.messaging.xmpp.XmppConfiguration
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException

class XmppConfigurationHolder(
    private val globalStorage: IGlobalStorage
) {
    /**
     * Starts unset: null strings and port -1, which isIncomplete reports as incomplete.
     */
    val configuration = XmppConfiguration(null, null, null, -1, null)

    private val logger: ILogger by lazyLogger(
        AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        AppFeature.User.Messaging
    )

    @get:Synchronized
    val jid: String
        get() {
            // Null login or domain becomes an empty string before the JID is built.
            val login = configuration.login.orEmpty()
            val domain = configuration.domain.orEmpty()

            return if (!TextUtil.isEmpty(login)) {
                try {
                    JidCreate.entityBareFrom(JidUtils.buildJid(login, domain)).toString()
                } catch (xmppStringPrepException: XmppStringprepException) {
                    logger.error(xmppStringPrepException, null)
                    globalStorage.getInstallationId()
                }
            } else {
                // Without a login the installation id stands in as the JID.
                globalStorage.getInstallationId()
            }
        }


    @get:Synchronized
    @get:Throws(XmppConfigurationException::class)
    val configurationOrThrow: XmppConfiguration
        get() {
            if (isIncomplete) {
                throw XmppConfigurationException()
            }

            with(configuration) {
                // Returns a new XmppConfiguration with the current values, so callers do not hold
                // the mutable shared object.
                return XmppConfiguration(host, domain, login, port, password)
            }
        }

    val isIncomplete: Boolean
        get() = configuration.let {
            // Incomplete if host, domain, login or password is empty, or if port is still -1.
            TextUtil.isEmpty(it.host)
                    || it.port == -1
                    || TextUtil.isEmpty(it.domain)
                    || TextUtil.isEmpty(it.login)
                    || TextUtil.isEmpty(it.password)
        }
}
