/*
 * Maps each ChatEntry to a Completable that, only when subscribed, runs a MessageOffsetAction
 * built from this mapper's type, string and data manager plus that entry.
 */
package net.evvotec.sip.data.datasource.db;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;

import net.evvotec.sip.data.model.messaging.db.ChatEntry;

public final class ChatEntryMapper implements Function {
    public final int type;
    public final DataManagerMessages dataManagerMessages;
    public final String messages;

    public ChatEntryMapper(int type, String str, DataManagerMessages dataManagerMessages) {
        this.dataManagerMessages = dataManagerMessages;
        this.type = type;
        this.messages = str;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        ChatEntry chatEntry = (ChatEntry) obj;
        DataManagerMessages dataManagerMessages = this.dataManagerMessages;
        // Throws NullPointerException here, at mapping time, if the manager is null, instead of
        // later when the action runs.
        dataManagerMessages.getClass();
        return new CompletableFromAction(new MessageOffsetAction(this.type, this.messages, dataManagerMessages, chatEntry));
    }
}
