/*
 * Decides whether a JID is an SMS JID. With a stored domain, it checks for a case-sensitive suffix
 * match. Otherwise it checks whether the bare JID contains "sms", and an unparsable JID gives
 * false.
 */
package net.evvotec.sip.domain.usecase.impl

import net.evvotec.sip.data.datasource.storages.IIpsDomainStorage
import net.evvotec.sip.domain.usecase.IsSmsJidUseCase
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException

class IsSmsJidUseCaseImpl(
    private val ipsDomainStorage: IIpsDomainStorage,
) : IsSmsJidUseCase {

    override fun isSmsJid(jid: String): Boolean = ipsDomainStorage.getStoredDomain()?.let { domain ->
        jid.endsWith(domain, false)
    } ?: try {
        JidCreate.bareFrom(jid).toString().contains("sms")
    } catch (exception: XmppStringprepException) {
        false
    }
}
