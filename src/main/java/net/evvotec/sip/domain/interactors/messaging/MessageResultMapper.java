/*
 * Provides small stateless RxJava mappers chosen by kind. Some unwrap a message or update from an
 * event, some return a fixed Boolean or pair whatever the input, and one derives chunk boundaries.
 * ChatDraftFunction uses kind 17 to turn a failed resend into false.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import kotlin.Pair;

import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.domain.model.messaging.ChatChunk;
import net.evvotec.sip.domain.model.messaging.ChatInteraction;
import net.evvotec.sip.domain.model.messaging.ChunkBoundary;
import net.evvotec.sip.domain.model.messaging.Direction;
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate;
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdateWithContact;
import net.evvotec.sip.domain.model.messaging.MessageEdited;
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdateWithContact;
import net.evvotec.sip.domain.model.messaging.MessageUpdate;
import net.evvotec.sip.domain.model.messaging.MessageWithContact;
import net.evvotec.sip.domain.model.messaging.UpdateMessageEvent;

public final class MessageResultMapper implements Function {
    public final int kind;

    public MessageResultMapper(int i) {
        this.kind = i;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                List messages = (List) obj;
                return Observable.fromIterable(messages);
            // Kinds 1, 6, 12, 14, 15 and 17 return a constant. Kind 15 still casts its input, so a
            // non-null value that is not a MessageAffiliationUpdate throws ClassCastException.
            case 1:
                return Boolean.FALSE;
            case 2:
                UpdateMessageEvent it2 = (UpdateMessageEvent) obj;
                return it2.getMessage();
            // Kinds 3 and 9 require a MessageEdited; any other MessageUpdate subtype throws
            // ClassCastException here.
            case 3:
                MessageUpdate it3 = (MessageUpdate) obj;
                return ((MessageEdited) it3).getMessage();
            case 4:
                MessageAffiliationUpdateWithContact it4 = (MessageAffiliationUpdateWithContact) obj;
                return it4.update;
            case 5:
                UpdateMessageEvent it5 = (UpdateMessageEvent) obj;
                return it5.getMessage();
            case 6:
                return Boolean.TRUE;
            case 7:
                return new Pair(ChatInteraction.Unavailable.INSTANCE, null);
            case 8:
                MessageSubjectUpdateWithContact it6 = (MessageSubjectUpdateWithContact) obj;
                return it6.update;
            case 9:
                MessageUpdate it7 = (MessageUpdate) obj;
                return ((MessageEdited) it7).getMessage();
            case 10:
                // Each chunk that is not first yields its begin uid with BACK, and each chunk that
                // is not last yields its end uid with FORWARD. For chunks A (first only), B
                // (neither) and C (last only), the result is: A end FORWARD, B begin BACK, B end
                // FORWARD, C begin BACK.
                List allChunks = (List) obj;
                ArrayList arrayList = new ArrayList();
                Iterator it8 = allChunks.iterator();
                while (it8.hasNext()) {
                    ChatChunk chatChunk = (ChatChunk) it8.next();
                    if (!chatChunk.isFirst()) {
                        arrayList.add(new ChunkBoundary(chatChunk.getBeginUid(), Direction.BACK));
                    }
                    if (!chatChunk.isLast()) {
                        arrayList.add(new ChunkBoundary(chatChunk.getEndUid(), Direction.FORWARD));
                    }
                }
                return arrayList;
            case 11:
                Chat chat = (Chat) obj;
                return Boolean.valueOf(chat.isGroup() || chat.isChannel());
            case 12:
                return Boolean.FALSE;
            case 13:
                MessageWithContact addContact = (MessageWithContact) obj;
                // Optional.of throws NullPointerException on null, so this step needs a non-null
                // input.
                return Optional.of(addContact);
            case 14:
                return Boolean.TRUE;
            case 15:
                MessageAffiliationUpdate it11 = (MessageAffiliationUpdate) obj;
                return Boolean.TRUE;
            case 16:
                Pair it12 = (Pair) obj;
                // Emits the pair's second element. RxJava 2 rejects a null result from a mapper,
                // so that element must not be null.
                return (Boolean) it12.getSecond();
            case 17:
                return Boolean.FALSE;
            default:
                // Any other kind passes the list through unchanged.
                return (List) obj;
        }
    }
}
