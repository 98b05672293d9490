/*
 * Decides whether a JID is a conference JID. With a domain from storage, it checks for a
 * case-sensitive suffix match. Without one, it checks whether the bare JID contains "conference",
 * and an unparsable JID gives false.
 */
package net.evvotec.sip.domain.usecase.impl

import net.evvotec.sip.data.datasource.storages.IIpsDomainStorage
import net.evvotec.sip.domain.usecase.IsConferenceJidUseCase
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException

class IsConferenceJidUseCaseImpl(
    private val ipsDomainStorage: IIpsDomainStorage,
) : IsConferenceJidUseCase {

    override fun isConferenceJid(jid: String): Boolean = ipsDomainStorage.getDomain()?.let { domain ->
        jid.endsWith(domain, false)
    } ?: try {
        JidCreate.bareFrom(jid).toString().contains("conference")
    } catch (exception: XmppStringprepException) {
        false
    }
}
