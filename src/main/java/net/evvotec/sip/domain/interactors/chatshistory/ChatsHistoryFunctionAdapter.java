/*
 * Lets one Kotlin Function1 stand in where RxJava expects a Function, with a per-instance index
 * deciding the static type the result is cast to. The constructor fixes the index and the
 * function. apply passes its input, the function and two fixed labels to
 * CryptoHelpers.invokeChecked, then casts whatever comes back. The cast types cover Rx sources,
 * Publishers, Pairs, collections, Optionals and chat-history models, so one class serves many
 * stream steps.
 */
package net.evvotec.sip.domain.interactors.chatshistory;

import app.crypto.CryptoHelpers;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import net.evvotec.sip.domain.model.chatshistory.ChatHistoryEntity;
import net.evvotec.sip.domain.model.chatshistory.ChatsHistoryResult;
import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup;

import org.reactivestreams.Publisher;

// Adapts a Kotlin function to an Rx Function; caseIndex selects the expected result type.
public final class ChatsHistoryFunctionAdapter implements Function {
    /**
     * Set at construction and never changed. Values 0 to 28 pick a listed cast, and any other
     * value, including a negative one, falls to the default.
     */
    public final int caseIndex;
    /**
     * Raw Function1, so nothing here checks its argument type; only the result meets a cast in
     * apply.
     */
    public final Function1 function;

    public ChatsHistoryFunctionAdapter(int caseIndex, Function1 function) {
        this.caseIndex = caseIndex;
        this.function = function;
    }

    /**
     * Every branch makes the same call with obj given twice, so branches differ only in the cast.
     * A result of the wrong type throws ClassCastException, while null passes any cast.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return (SingleSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            // Indices 1, 3 and 8 all cast to Pair, so they behave alike.
            case 1:
                return (Pair) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 2:
                return (ObservableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 3:
                return (Pair) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 4:
                return (Collection) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 5:
                return (Publisher) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 6:
                return (Publisher) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            // Example: an adapter built with index 7 returns the invokeChecked result as a
            // ChatsHistoryResult, whereas the same result under index 8 would have to be a Pair.
            case 7:
                return (ChatsHistoryResult) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 8:
                return (Pair) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 9:
                return (Publisher) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 10:
                return (SingleSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            // Indices 11 to 13 share the ChatHistoryEntity cast, just as 0, 10, 17, 23 and 28
            // share SingleSource.
            case 11:
                return (ChatHistoryEntity) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 12:
                return (ChatHistoryEntity) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 13:
                return (ChatHistoryEntity) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 14:
                return (List) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 15:
                return (CompanySmsGroup) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 16:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 17:
                return (SingleSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            // Both Optional branches, 18 and 19, cast to java.util.Optional rather than an Rx or
            // Kotlin type.
            case 18:
                return (Optional) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 19:
                return (Optional) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 20:
                return (List) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 21:
                return (Chat) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            // Plain ChatEvent casts appear at 22 and at 24 to 27, while the default asks for the
            // narrower ChatEvent.ChatWithNewMessage.
            case 22:
                return (ChatEvent) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 23:
                return (SingleSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 24:
                return (ChatEvent) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 25:
                return (ChatEvent) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 26:
                return (ChatEvent) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 27:
                return (ChatEvent) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 28:
                return (SingleSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            // Reached for 29 or any other unlisted index, such as -1. A plain ChatEvent that is
            // not a ChatWithNewMessage fails this cast.
            default:
                return (ChatEvent.ChatWithNewMessage) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
