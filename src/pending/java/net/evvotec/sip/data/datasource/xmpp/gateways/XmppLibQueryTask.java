/*
 * Bundles three queries against a CommonXmppLibWrapper into one Callable. Variant 0 runs a
 * function through the operation executor and returns its String result. Variant 1 does the same
 * for a Boolean. Any other variant asks the wrapper's muteManager for mute statuses directly.
 * Exceptions from that direct call are wrapped in XmppOperationException.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways;

import java.util.concurrent.Callable;

import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public final class XmppLibQueryTask implements Callable {
    public final int variant;
    public final CommonXmppLibWrapper wrapper;

    public XmppLibQueryTask(CommonXmppLibWrapper commonXmppLibWrapper, int i) {
        this.variant = i;
        this.wrapper = commonXmppLibWrapper;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws XmppOperationException {
        int i = this.variant;
        CommonXmppLibWrapper commonXmppLibWrapper = this.wrapper;
        switch (i) {
            case 0:
                return (String) commonXmppLibWrapper.operationExecutor.execute(new androidx.compose.ui.graphics.colorspace.a_2(24));
            case 1:
                // Unboxing then reboxing means a null result throws NullPointerException instead
                // of being returned.
                return Boolean.valueOf(((Boolean) commonXmppLibWrapper.operationExecutor.execute(new androidx.compose.ui.graphics.colorspace.a_2(23))).booleanValue());
            default:
                try {
                    // Let the compiler accept the catch below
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
                    // This call doesn't go through operationExecutor, so its checked library
                    // exceptions must be caught and wrapped here.
                    return commonXmppLibWrapper.muteManager.requestMuteStatuses();
                } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e) {
                    // All four exception kinds share one message, and the original is kept as the
                    // cause.
                    throw new XmppOperationException("requestMuteStatuses() failed", e);
                }
        }
    }
}
