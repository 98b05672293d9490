/*
 * Serves three interfaces with one string argument. As an XmppConnectionGuard.ThrowableFunction,
 * it asks the archive manager on the given connection for the message uid record named by the
 * argument, returns its timestamp when it is archived and null otherwise, and wraps Smack failures
 * in XmppOperationException. As an Rx Predicate, type 0 matches unread counter updates and any
 * other type matches mention markers whose chat JID is the argument. The last interface's accept
 * passes the argument and an auth token response to PendoGateActivity.b, and the type field is
 * read only by test.
 */
package net.evvotec.sip.data.datasource.db;

import io.reactivex.functions.Predicate;

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory;
import net.evvotec.sip.data.datasource.xmpp.managers.archive.XmamManager;
import net.evvotec.sip.data.datasource.xmpp.managers.archive.elements.XmamResultIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.carbons.CarbonExtensionFilter;
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper;
import net.evvotec.sip.data.model.messaging.db.MentionChatMarkerEntity;
import net.evvotec.sip.data.model.messaging.db.UnreadCounterUpdate;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;
import net.evvotec.sip.utils.messaging.JidUtils;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import sdk.pendo.io.activities.PendoGateActivity;
import sdk.pendo.io.network.interfaces.GetAuthToken;

public final class MessageUidRequest implements Predicate, XmppConnectionGuard.ThrowableFunction, sdk.pendo.io.d6.e {
    public final int type;
    public final String argument;

    public MessageUidRequest(String str, int i) {
        this.type = i;
        this.argument = str;
    }

    @Override // net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard.ThrowableFunction
    public final Object invoke(Object obj) throws XmppOperationException {
        String str = this.argument;
        AbstractXMPPConnection connection = (AbstractXMPPConnection) obj;
        CarbonExtensionFilter carbonExtensionFilter = CommonXmppLibWrapper.CARBON_EXTENSION_FILTER;
        try {
            // Lets the checked Smack exceptions below be caught
            if (false) {
                throw (SmackException.NoResponseException) null;
            }
            if (false) {
                throw (XMPPException.XMPPErrorException) null;
            }
            if (false) {
                throw (SmackException.NotConnectedException) null;
            }
            if (false) {
                throw (InterruptedException) null;
            }
            XmppManagerFactory xmppManagersFactory = XmamManager.FACTORY;
            XmamResultIQ resultIq = XmamManager.Companion.getInstanceFor(connection).requestMessageUid(str);
            // Null is returned both when no result arrives and when the record is not archived, so
            // callers cannot tell these cases apart.
            if (resultIq == null || !resultIq.isArchived()) {
                return null;
            }
            return resultIq.getTimestamp();
        } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e) {
            // The four checked exceptions are wrapped with their cause kept, while unchecked
            // exceptions leave invoke unwrapped.
            throw new XmppOperationException("requestMessageUid() failed", e);
        }
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        int i = this.type;
        String str = this.argument;
        switch (i) {
            case 0:
                // JidUtils.isSameJid decides the match instead of String equality, so the
                // comparison follows that helper's JID rules.
                return JidUtils.isSameJid(((UnreadCounterUpdate) obj).chatJid, str);
            default:
                return JidUtils.isSameJid(((MentionChatMarkerEntity) obj).chatJid, str);
        }
    }

    @Override // sdk.pendo.io.d6.e
    public final void accept(Object obj) {
        PendoGateActivity.b(this.argument, (GetAuthToken.GetAuthTokenResponse) obj);
    }
}
