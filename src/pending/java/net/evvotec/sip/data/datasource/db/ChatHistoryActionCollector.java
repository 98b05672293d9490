/*
 * A Consumer that turns each ChatHistoryEntry into a deferred Completable and appends it to a
 * caller-owned list. The Completable is a Single built from a MessagesQueryCallable for the
 * entry's jid, flat-mapped through a MessagingDbFunction that shares the caller's seenIds set.
 */
package net.evvotec.sip.data.datasource.db;

import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import net.evvotec.sip.data.model.messaging.db.ChatHistoryEntry;

public final class ChatHistoryActionCollector implements Consumer {
    public final Collection completables;
    public final DataManagerMessages messages;
    public final Set seenIds;

    public ChatHistoryActionCollector(DataManagerMessages messages, HashSet seenIds, ArrayList arrayList) {
        this.messages = messages;
        this.seenIds = seenIds;
        this.completables = arrayList;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ChatHistoryEntry chatHistoryEntry = (ChatHistoryEntry) obj;
        DataManagerMessages dataManagerMessages = this.messages;
        dataManagerMessages.getClass();
        String str = chatHistoryEntry.jid;
        SingleFromCallable singleFromCallable = new SingleFromCallable(new MessagesQueryCallable(6, str, dataManagerMessages));
        MessagingDbFunction messagingDbFunction = new MessagingDbFunction(2, chatHistoryEntry, this.seenIds);
        // Nothing is subscribed here; the query and the mapped work run only when the caller
        // subscribes to the collected Completables.
        this.completables.add(new SingleFlatMapCompletable(singleFromCallable, messagingDbFunction));
    }
}
