/*
 * Adapts a Kotlin Function1 to an RxJava 2 Function. apply passes its argument to
 * MessagingFunctions.Function1Invoker.invoke together with the labels "$tmp0" and "p0", and casts
 * the result to the type selected by caseIndex. Only the cast differs between cases; the call is
 * always the same. A result of the wrong type fails with ClassCastException inside apply, at the
 * point of mapping, rather than later downstream. A null result passes any of these casts
 * unchanged.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import net.evvotec.sip.domain.model.messaging.Message;

public final class Function1Adapter implements Function {
    /**
     * Selects the expected result type. List for 0, 4, 12 and 13. Message for 1. Collection for 6.
     * Pair for 11. CompletableSource for 26 and 28. ObservableSource for 8–10, 15–18, 22 and 27.
     * SingleSource for the remaining listed cases and for any unmatched value.
     */
    public final int caseIndex;
    /**
     * The function is never called directly; every case goes through Function1Invoker.invoke.
     */
    public final Function1 function;

    public Function1Adapter(int i, Function1 function1) {
        this.caseIndex = i;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // The same argument is passed twice, once after each label.
                return (List) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 1:
                return (Message) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 2:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 3:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 4:
                return (List) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 5:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 6:
                return (Collection) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 7:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 8:
                // Cases returning ObservableSource suit operators such as flatMap on an
                // Observable, where the function must yield a source rather than a value.
                return (ObservableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 9:
                return (ObservableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 10:
                return (ObservableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 11:
                return (Pair) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 12:
                return (List) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 13:
                return (List) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 14:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 15:
                return (ObservableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 16:
                return (ObservableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 17:
                return (ObservableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 18:
                return (ObservableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 19:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 20:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 21:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 22:
                return (ObservableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 23:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 24:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 25:
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 26:
                // Cases 26 and 28 yield a CompletableSource, as flatMapCompletable-style operators
                // require.
                return (CompletableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 27:
                return (ObservableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 28:
                return (CompletableSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            default:
                // An unmatched caseIndex does not fail; it is treated as a SingleSource result.
                return (SingleSource) MessagingFunctions.Function1Invoker.invoke(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
