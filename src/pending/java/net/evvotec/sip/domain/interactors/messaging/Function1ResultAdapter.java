/*
 * Works like Function1Adapter: it passes its argument to
 * MessagingFunctions.Function1Invoker.invoke with the labels "$tmp0" and "p0" and casts the result
 * to a type chosen by caseIndex. The index mapping is separate, so the same index means a
 * different type here. For example, 0 expects ChatWithContact here but a List in Function1Adapter.
 * A mismatched result fails with ClassCastException inside apply, while a null result passes any
 * cast.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import net.evvotec.sip.domain.model.messaging.ChatWithContact;
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup;

import org.reactivestreams.Publisher;

public final class Function1ResultAdapter implements Function {
    /**
     * Selects the result type. ChatWithContact for 0. ObservableSource for 2. CompletableSource
     * for 3, 7, 24 and 25. CompanySmsGroup for 5. List for 6, 15, 19, 21 and 27. Pair for 8, 13
     * and 14. Boolean for 10. Publisher for 18. String for 23 and 26. Iterable for 28.
     * SingleSource for the rest and for any unmatched value.
     */
    public final int caseIndex;
    /**
     * Every case calls the same function the same way; only the cast on its result changes.
     */
    public final Function1 function;

    public Function1ResultAdapter(int i, Function1 function1) {
        this.caseIndex = i;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return (ChatWithContact) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 1:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 2:
                return (ObservableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 3:
                return (CompletableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 4:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 5:
                return (CompanySmsGroup) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 6:
                return (List) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 7:
                return (CompletableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 8:
                return (Pair) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 9:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 10:
                // The result is cast to Boolean but not unboxed, so a null result is returned as
                // null.
                return (Boolean) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 11:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 12:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 13:
                return (Pair) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 14:
                return (Pair) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 15:
                return (List) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 16:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 17:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 18:
                // Case 18 returns a Reactive Streams Publisher, the source type Flowable operators
                // expect.
                return (Publisher) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 19:
                return (List) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 20:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 21:
                return (List) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 22:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 23:
                return (String) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 24:
                return (CompletableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 25:
                return (CompletableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 26:
                return (String) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 27:
                return (List) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 28:
                return (Iterable) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            default:
                // Any caseIndex outside 0–28 is treated as a SingleSource result.
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
