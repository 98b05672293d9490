package net.evvotec.sip.domain.interactors.messaging;

import java.util.function.BinaryOperator;

/** Reduces chat interactions to the last one of the sequence. */
public final class LastChatInteractionOperator implements BinaryOperator {
    @Override
    public final Object apply(Object first, Object second) {
        return second;
    }
}
