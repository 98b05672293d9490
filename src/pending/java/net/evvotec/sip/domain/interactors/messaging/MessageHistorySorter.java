/*
 * Sorts a message history result's list in place with MessageOrderComparator, where mode 0 picks
 * comparator mode 0 and every other mode picks mode 1, then pairs that same result with whether
 * the list has exactly expectedSize entries. For example, with expectedSize 50 a list of 50
 * messages yields true and a list of 37 yields false.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Function;

import kotlin.Pair;

import net.evvotec.sip.domain.model.messaging.MessageHistoryResult;

public final class MessageHistorySorter implements Function {
    public final int mode;
    public final int expectedSize;

    public MessageHistorySorter(int expectedSize, int mode) {
        this.mode = mode;
        this.expectedSize = expectedSize;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                MessageHistoryResult messageHistoryResult = (MessageHistoryResult) obj;
                // sort reorders the result's own list, so the caller's MessageHistoryResult object
                // is changed too; the size check that follows does not depend on the order.
                messageHistoryResult.messages.sort(new MessageOrderComparator(0));
                return new Pair(messageHistoryResult, Boolean.valueOf(messageHistoryResult.messages.size() == this.expectedSize));
            default:
                MessageHistoryResult messageHistoryResult2 = (MessageHistoryResult) obj;
                messageHistoryResult2.messages.sort(new MessageOrderComparator(1));
                return new Pair(messageHistoryResult2, Boolean.valueOf(messageHistoryResult2.messages.size() == this.expectedSize));
        }
    }
}
