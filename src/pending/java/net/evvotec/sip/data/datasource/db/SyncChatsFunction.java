/*
 * Compares a held collection of JIDs with one received in apply and returns a Completable that
 * runs a database action on the differences. Type 0 computes both directions, incoming JIDs not
 * held and held JIDs not incoming, and gives them with the JID to DeferredActionRunner. Any other
 * type gives only held JIDs missing from the input to MessagingDbAction. The differences are
 * computed eagerly in apply, while the action runs only on subscription.
 */
package net.evvotec.sip.data.datasource.db;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class SyncChatsFunction implements Function {
    public final int type;
    public final DataManagerMessages dataManagerMessages;
    public final Collection collection;
    public final String jid;

    public SyncChatsFunction(int i, String str, Collection collection, DataManagerMessages dataManagerMessages) {
        this.type = i;
        this.dataManagerMessages = dataManagerMessages;
        this.collection = collection;
        this.jid = str;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        int i = this.type;
        Collection collection = this.collection;
        DataManagerMessages dataManagerMessages = this.dataManagerMessages;
        switch (i) {
            case 0:
                String str = this.jid;
                Collection collection2 = (Collection) obj;
                // Entries missing on either side
                List list = (List) collection2.stream().filter(new NotInCollectionPredicate(1, collection)).collect(Collectors.toList());
                // With held {a, b} and incoming {b, c}, list is [c] and list2 is [a].
                List list2 = (List) collection.stream().filter(new NotInCollectionPredicate(2, collection2)).collect(Collectors.toList());
                DeferredActionRunner deferredActionRunner = new DeferredActionRunner(0, str, dataManagerMessages, list, list2);
                return new CompletableFromAction(deferredActionRunner);
            default:
                Collection collection3 = (Collection) obj;
                // With held {a, b} and incoming {b}, list3 is [a], and entries only in the input
                // are ignored.
                List list3 = (List) collection.stream().filter(new NotInCollectionPredicate(0, collection3)).collect(Collectors.toList());
                MessagingDbAction messagingDbAction = new MessagingDbAction(0, dataManagerMessages, list3, this.jid);
                return new CompletableFromAction(messagingDbAction);
        }
    }
}
