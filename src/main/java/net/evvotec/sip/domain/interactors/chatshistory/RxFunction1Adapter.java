/*
 * Wraps a Kotlin Function1 as an RxJava Function whose result is cast to a type chosen by a fixed
 * index. apply hands the function, its input twice and two fixed labels to
 * CryptoHelpers.invokeChecked, then casts the returned value according to the branch. The casts
 * lean toward CompletableSource, ObservableSource and ChatEvent, alongside SingleSource,
 * Publisher, Pair, Collection and Long.
 */
package net.evvotec.sip.domain.interactors.chatshistory;

import app.crypto.CryptoHelpers;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Collection;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.reactivestreams.Publisher;

// Adapts a Kotlin function to an Rx Function; caseIndex selects the expected result type.
public final class RxFunction1Adapter implements Function {
    /**
     * Fixed at construction. Values 0 to 28 select a listed branch, and every other value,
     * including a negative one, takes the default Collection cast.
     */
    public final int caseIndex;
    /**
     * Raw Function1 with no declared argument or result type, so apply's cast is the only type
     * check, and it applies to the result.
     */
    public final Function1 function;

    public RxFunction1Adapter(int caseIndex, Function1 function) {
        this.caseIndex = caseIndex;
        this.function = function;
    }

    /**
     * All branches run the identical invokeChecked call, so the index changes only which cast is
     * applied. A mismatched result raises ClassCastException, and null passes through.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return (SingleSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 1:
                // Index 1 requires ChatEvent.ChatIndirectUpdate, a narrower type than the plain
                // ChatEvent used by indices 2 to 6.
                return (ChatEvent.ChatIndirectUpdate) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 2:
                return (ChatEvent) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 3:
                return (ChatEvent) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 4:
                return (ChatEvent) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 5:
                return (ChatEvent) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 6:
                return (ChatEvent) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 7:
                // CompletableSource is the cast for indices 7, 8, 9, 13, 14, 15, 17 and 18.
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 8:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 9:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 10:
                // Indices 10, 11, 26 and 27 cast to ObservableSource, while 16 and 24 cast to
                // Publisher.
                return (ObservableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 11:
                return (ObservableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 12:
                return (Pair) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 13:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 14:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 15:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 16:
                return (Publisher) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 17:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 18:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 19:
                return (SingleSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 20:
                // Indices 20 and 21 and the default all cast to Collection, so an index of 20 and
                // one of 99 behave the same.
                return (Collection) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 21:
                return (Collection) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 22:
                // Example: with index 22 a Long result passes, but an Integer of the same value
                // fails the cast, because boxed types do not convert.
                return (Long) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 23:
                return (SingleSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 24:
                return (Publisher) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 25:
                return (SingleSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 26:
                return (ObservableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 27:
                return (ObservableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            case 28:
                return (SingleSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);

            // Also taken by 29 or -1; a Collection result passes through unchanged.
            default:
                return (Collection) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
