/*
 * Wraps a Kotlin Function1 so it can stand in for an RxJava 2 Function. apply passes its input
 * together with the stored function to LambdaInvoker.checkAndInvoke and casts what comes back to
 * the type chosen by the instance's variant. Twenty-nine numbered arms plus a default map variants
 * onto eight result types, and most types are shared by several variants.
 */
package net.evvotec.sip.domain.interactors.chatshistory;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import lambdas.LambdaInvoker;

import net.evvotec.sip.domain.model.chatshistory.ChatsHistory;
import net.evvotec.sip.domain.model.chatshistory.QueryState;
import net.evvotec.sip.domain.model.messaging.Chat;

import org.reactivestreams.Publisher;

/**
 * Adapts a Kotlin function to an RxJava {@link Function}; the variant selects the type of the result.
 */
public final class ChatsHistoryFunctionAdapter3 implements Function {

    /**
     * Set once at construction and never changed, so every apply call on one instance checks its
     * result against the same type; 0 through 28 have their own arms, and any other value,
     * negatives included, falls to the default.
     */
    public final int variant;
    /**
     * Raw Function1, so its argument and result stay untyped until the cast in apply.
     */
    public final Function1 function;

    /**
     * Neither argument is validated here; an out-of-range variant is not an error and just selects
     * the default arm.
     */
    public ChatsHistoryFunctionAdapter3(int variant, Function1 function) {
        this.variant = variant;
        this.function = function;
    }

    /**
     * The return type is Object, so each cast is only a run-time check: a result of another type
     * makes apply throw ClassCastException, while a null result passes any cast.
     */
    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        int variant = this.variant;
        Function1 function = this.function;
        // Every arm makes the same call with the same two name strings and differs only in the
        // cast; for example, variant 3 expects a QueryState and variant 4 a Publisher.
        switch (variant) {
            case 0:
                return (ChatsHistory) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 1:
                return (Chat) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            // SingleSource is also expected by variants 5 and 13.
            case 2:
                return (SingleSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            // QueryState is shared by variants 3, 6, 9, 11 and 15, and Publisher by variants 4, 7,
            // 10, 12, 16, 20, 22, 24, 26 and 28.
            case 3:
                return (QueryState) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 4:
                return (Publisher) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 5:
                return (SingleSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 6:
                return (QueryState) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 7:
                return (Publisher) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 8:
                return (ObservableSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 9:
                return (QueryState) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 10:
                return (Publisher) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 11:
                return (QueryState) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 12:
                return (Publisher) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 13:
                return (SingleSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            // Variant 14 is the only one that expects a CompletableSource, just as 8 is the only
            // one for ObservableSource, 0 for ChatsHistory and 1 for Chat.
            case 14:
                return (CompletableSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 15:
                return (QueryState) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 16:
                return (Publisher) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            // From 17 on, the arms expect mostly Function or Publisher: Function for 17, 18, 19,
            // 21, 23, 25 and 27, and Publisher for the even variants 20 to 28.
            case 17:
                return (Function) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 18:
                return (Function) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 19:
                return (Function) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 20:
                return (Publisher) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 21:
                return (Function) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 22:
                return (Publisher) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 23:
                return (Function) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 24:
                return (Publisher) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 25:
                return (Function) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 26:
                return (Publisher) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 27:
                return (Function) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 28:
                return (Publisher) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            // Catches variant 29 and every other unlisted value, such as -1 or 40, and expects a
            // Function, the same type as variant 27.
            default:
                return (Function) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
        }
    }
}
