/*
 * Runs one of four contact requests for a single JID string, chosen by kind, through the
 * connection passed to invoke or through managers on a CommonXmppLibWrapper. The two stanza sends
 * wait for no reply: if one fails, including when the JID string fails stringprep, the error is
 * only logged and invoke still returns Unit. The two lookups return a value. The SMS group lookup
 * wraps its failures in XmppOperationException, while the note lookup logs the failure and then
 * wraps it.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import kotlin.Unit;

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;
import net.evvotec.sip.data.datasource.xmpp.managers.lastactivity.elements.LastActivityRequestIQ;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;
import net.evvotec.sipdata.utils.log.AppFeature;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public final class ContactRequestFunction implements XmppConnectionGuard.ThrowableFunction<AbstractXMPPConnection, Object> {
    /**
     * 0 sends a presence probe, 1 sends a last-activity request, 2 looks up the SMS group, and any
     * other value reads the note.
     */
    public final int kind;
    public final CommonXmppLibWrapper wrapper;
    public final String jid;

    public ContactRequestFunction(CommonXmppLibWrapper commonXmppLibWrapper, String jid, int kind) {
        this.kind = kind;
        this.wrapper = commonXmppLibWrapper;
        this.jid = jid;
    }

    @Override
    public final Object invoke(AbstractXMPPConnection argument) throws XmppOperationException {
        Unit unit = Unit.INSTANCE;
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        String jid = this.jid;
        switch (this.kind) {
            case 0:
                AbstractXMPPConnection connection = argument;
                commonXmppLibWrapper.getClass();
                try {
                    // JidCreate.from parses the string at this point, so a malformed JID raises
                    // XmppStringprepException, which is only logged, and no probe goes out.
                    connection.sendStanza(new Presence(JidCreate.from(jid), Presence.Type.probe));
                } catch (SmackException.NotConnectedException | InterruptedException | XmppStringprepException e) {
                    commonXmppLibWrapper.getLogger().error(e, AppFeature.User.Presence.INSTANCE);
                }
                return unit;
            case 1:
                AbstractXMPPConnection connection2 = argument;
                commonXmppLibWrapper.getClass();
                try {
                    // sendStanza returns without waiting for any answer to the IQ, so this case
                    // can give back only Unit.
                    connection2.sendStanza(new LastActivityRequestIQ(JidCreate.from(jid)));
                } catch (SmackException.NotConnectedException | InterruptedException | XmppStringprepException e2) {
                    commonXmppLibWrapper.getLogger().errorWithMessage(e2, "requestPresenceDuration() failed", AppFeature.User.Contacts.Presence.INSTANCE);
                }
                return unit;
            case 2:
                commonXmppLibWrapper.getClass();
                try {
                    // Returns the first group in the order of the returned list, or null when the
                    // list is empty.
                    return commonXmppLibWrapper.channelsManager.getCompanySmsGroup(jid).getGroups().stream().findFirst().orElse(null);
                } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e3) {
                    throw new XmppOperationException("getCompanySmsGroup() failed", e3);
                }
            default:
                commonXmppLibWrapper.getClass();
                try {
                    return commonXmppLibWrapper.getPresenceCommandsManager().getPsnNote(jid);
                } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e4) {
                    // Unlike cases 0 and 1, this failure is both logged and rethrown, so callers
                    // must handle XmppOperationException.
                    commonXmppLibWrapper.getLogger().errorWithMessage(e4, "getContactNote() failed", AppFeature.User.Contacts.Presence.INSTANCE);
                    throw new XmppOperationException("getContactNote() failed", e4);
                }
        }
    }
}
