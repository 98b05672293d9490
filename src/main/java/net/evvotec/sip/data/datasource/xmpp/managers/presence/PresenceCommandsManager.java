/*
 * Sends presence commands and presence-note queries over an XMPP connection. Each public method
 * builds one IQ element and hands it to the inherited sendIq or sendRequest, so the set and clear
 * methods differ only in the element class they construct. Managers come from the static factory,
 * whose create method builds a PresenceCommandsManager for the given connection, and
 * getInstanceFor casts what the factory's getInstance returns.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase;
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.ClearBusyIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.ClearDndIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.ClearOffWorkIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.ClearOnBreakIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.ClearOutSickIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.ClearPsnIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.ClearVacationingIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.GetPsnIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.GetPsnIQResult;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetBusyIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetDndIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetOffWorkIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetOnBreakIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetOutSickIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetPsnIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetVacationingIQ;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public final class PresenceCommandsManager extends XmppManagerBase {

    /**
     * The factory is shared by all callers. Its create method rejects a null connection before
     * building a manager, and because it only ever builds PresenceCommandsManager, getInstanceFor
     * can cast the factory's result.
     */
    private static final XmppManagerFactory factory = new XmppManagerFactory() {
        @Override
        public XmppManagerBase create(XMPPConnection connection) {
            Intrinsics.checkNotNullParameter(connection, "connection");
            return new PresenceCommandsManager(connection, null);
        }
    };

    public PresenceCommandsManager(XMPPConnection xmppConnection, DefaultConstructorMarker marker) {
        super(xmppConnection);
    }

    /**
     * Whether repeated calls for one connection return the same manager is decided by
     * XmppManagerFactory.getInstance. This method only checks the argument and casts the result.
     */
    public static final PresenceCommandsManager getInstanceFor(XMPPConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        XmppManagerFactory factory = getFactory();
        return (PresenceCommandsManager) factory.getInstance(connection);
    }

    public static final XmppManagerFactory getFactory() {
        return factory;
    }

    /**
     * Blocks until the reply to a GetPsnIQ for jid arrives, then reads its note. A reply of any
     * type other than GetPsnIQResult fails with ClassCastException, and the Smack connection and
     * error exceptions propagate to the caller.
     */
    public final String getPsnNote(String jid) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        Intrinsics.checkNotNullParameter(jid, "jid");
        return ((GetPsnIQResult) sendRequest(new GetPsnIQ(jid))).getNote();
    }

    /**
     * Rejects a null note first, then returns whatever sendIq reports for a SetPsnIQ built from
     * note.
     */
    public final boolean setPsnNote(String note) {
        Intrinsics.checkNotNullParameter(note, "note");
        return sendIq(new SetPsnIQ(note));
    }

    /**
     * Each clear method constructs an IQ with no arguments, and its command name, such as
     * clear_dnd, comes from that class's getCommand.
     */
    public final boolean clearDnd() {
        return sendIq(new ClearDndIQ());
    }

    public final boolean clearOffWork() {
        return sendIq(new ClearOffWorkIQ());
    }

    public final boolean clearOnBreak() {
        return sendIq(new ClearOnBreakIQ());
    }

    public final boolean clearOutSick() {
        return sendIq(new ClearOutSickIQ());
    }

    public final boolean clearPsn() {
        return sendIq(new ClearPsnIQ());
    }

    public final boolean clearVacationing() {
        return sendIq(new ClearVacationingIQ());
    }

    /**
     * Every set method builds its IQ with the same constant argument and pairs with a clear
     * method, as setBusy does with clearBusy.
     */
    public final boolean setBusy() {
        return sendIq(new SetBusyIQ(""));
    }

    public final boolean setDnd() {
        return sendIq(new SetDndIQ(""));
    }

    public final boolean setOffWork() {
        return sendIq(new SetOffWorkIQ(""));
    }

    public final boolean setOnBreak() {
        return sendIq(new SetOnBreakIQ(""));
    }

    public final boolean setOutSick() {
        return sendIq(new SetOutSickIQ(""));
    }

    public final boolean setVacationing() {
        return sendIq(new SetVacationingIQ(""));
    }

    public final boolean clearBusy() {
        return sendIq(new ClearBusyIQ());
    }
}
