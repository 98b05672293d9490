/*
 * Serves as two unrelated callbacks that share one set of untyped fields, so which method may be
 * called depends on the constructor used. The first constructor stores a wrapper, chat id, subtype
 * and anchor id, and invoke casts them back to load chat history over the given connection. The
 * second stores a guide model, activation events and two weak references, and accept casts them
 * back and passes them, with its argument, to GuidesManager.f. With the other constructor's
 * values, non-null fields fail these casts with ClassCastException.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import java.lang.ref.WeakReference;

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;
import net.evvotec.sip.data.datasource.xmpp.managers.carbons.CarbonExtensionFilter;
import net.evvotec.sip.data.datasource.xmpp.wrappers.history.HistoryRequestArgs;
import net.evvotec.sip.data.model.messaging.db.ChatSubType;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;

import sdk.pendo.io.actions.ActivationManager;
import sdk.pendo.io.actions.GuidesManager;
import sdk.pendo.io.models.GuideModel;

public final class ChatHistoryFunction implements XmppConnectionGuard.ThrowableFunction, sdk.pendo.io.d6.e {
    public final boolean flag;
    public final int number;
    /**
     * Holds the CommonXmppLibWrapper or the GuideModel, depending on the constructor; the three
     * value fields change type in the same way.
     */
    public final Object target;
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;

    public ChatHistoryFunction(CommonXmppLibWrapper commonXmppLibWrapper, String chatId, ChatSubType chatSubType, String anchorId, boolean flag, int i) {
        this.target = commonXmppLibWrapper;
        this.firstValue = chatId;
        this.secondValue = chatSubType;
        this.thirdValue = anchorId;
        this.flag = flag;
        this.number = i;
    }

    @Override // sdk.pendo.io.d6.e
    public final void accept(Object obj) {
        GuidesManager.f((GuideModel) this.target, this.flag, (ActivationManager.ActivationEvents) this.firstValue, this.number, (WeakReference) this.secondValue, (WeakReference) this.thirdValue, (sdk.pendo.io.f7.a_2) obj);
    }

    @Override
    public final Object invoke(Object obj) throws XmppOperationException, SmackException.SmackWrappedException {
        CommonXmppLibWrapper commonXmppLibWrapper = (CommonXmppLibWrapper) this.target;
        String chatId = (String) this.firstValue;
        ChatSubType chatSubType = (ChatSubType) this.secondValue;
        String anchorId = (String) this.thirdValue;
        boolean flag = this.flag;
        int i = this.number;
        AbstractXMPPConnection connection = (AbstractXMPPConnection) obj;
        CarbonExtensionFilter carbonExtensionFilter = CommonXmppLibWrapper.CARBON_FILTER;
        commonXmppLibWrapper.getClass();
        try {
            // Requests history for the chat and subtype, starting from the anchor id, and passes
            // the flag, the number and the wrapper's own JID through unchanged.
            return commonXmppLibWrapper.historySupplier.loadHistory(connection, new HistoryRequestArgs(chatId, chatSubType), anchorId, flag, i, commonXmppLibWrapper.getMyJid());
        } catch (IllegalArgumentException e) {
            throw new XmppOperationException("getChatHistory() failed", e);
        }
    }

    /**
     * The argument order differs from the first constructor: here the flag and the number are the
     * second and fourth arguments.
     */
    public ChatHistoryFunction(GuideModel guideModel, boolean flag, ActivationManager.ActivationEvents activationEvents, int i, WeakReference weakReference, WeakReference otherWeakReference) {
        this.target = guideModel;
        this.flag = flag;
        this.firstValue = activationEvents;
        this.number = i;
        this.secondValue = weakReference;
        this.thirdValue = otherWeakReference;
    }
}
