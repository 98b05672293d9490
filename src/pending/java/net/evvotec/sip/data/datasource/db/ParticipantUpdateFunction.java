/*
 * Kotlin Function1 whose captured object and argument depend on switchingField, returning Unit in
 * every case. Cases 0 and 1 add an operation to a captured BatchOperation for one collection of
 * ids. Case 0 sets affiliation -1 on all participants of the given chats, and case 1 deletes the
 * reactions of the given message ids. The default case treats the captured object as a
 * MucXmppLibWrapper and, for the given room jid, notifies its listener and leaves the room.
 */
package net.evvotec.sip.data.datasource.db;

import android.content.ContentProviderOperation;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import am.webrtc.ComposeInvokeHelpers;
import net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper;
import net.evvotec.sip.utils.extensions.DbExtensions;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.db.platform.BatchOperation;
import net.evvotec.sipdata.utils.db.DbUtils;

public final /* synthetic */ class ParticipantUpdateFunction implements Function1 {
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ int switchingField;

    public /* synthetic */ ParticipantUpdateFunction(Object obj, int i) {
        this.switchingField = i;
        this.f$0 = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.switchingField;
        Object obj2 = this.f$0;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                BatchOperation batch = (BatchOperation) obj2;
                Collection<Long> chatIds = (Collection) obj;
                // Case 0 adds the update without flushing, unlike case 1, which calls
                // flushIfNeeded after its add.
                batch.add(ContentProviderOperation.newUpdate(SoftphoneContract.ChatParticipants.contentUri)
                        .withSelection(ComposeInvokeHelpers.appendAndBuild(new StringBuilder("chat_id IN ("), (String) DbExtensions.getPlaceholderBuilder().invoke(chatIds.size()), ")"), DbUtils.toSelectionArgs(chatIds))
                        .withValue("affiliation", -1)
                        .build());
                return unit;
            case 1:
                BatchOperation batch2 = (BatchOperation) obj2;
                Collection<String> messageIds = (Collection) obj;
                String placeholders = (String) DbExtensions.getPlaceholderBuilder().invoke(messageIds.size());
                batch2.add(ContentProviderOperation.newDelete(SoftphoneContract.Reactions.contentUri)
                        .withSelection(ComposeInvokeHelpers.concat("message_id IN (", placeholders, ")"), DbUtils.toSelectionArgs(messageIds))
                        .build());
                batch2.flushIfNeeded();
                return unit;
            default:
                MucXmppLibWrapper this$0 = (MucXmppLibWrapper) obj2;
                String jid = (String) obj;
                MucXmppLibWrapper.IMucXmppEventsListener iMucXmppEventsListener = this$0.eventsListener;
                // The listener is optional: when none is set, only leaveMucRoom runs, and when one
                // is set it is notified before the room is left.
                if (iMucXmppEventsListener != null) {
                    iMucXmppEventsListener.onChatRemoved(jid);
                }
                this$0.leaveMucRoom(jid);
                return unit;
        }
    }
}
