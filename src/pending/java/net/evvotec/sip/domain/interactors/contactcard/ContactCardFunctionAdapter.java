/*
 * Wraps a Kotlin Function1 as an RxJava 2 Function whose apply runs it through
 * LambdaInvoker.checkAndInvoke and casts the result according to the fixed variant. Thirteen
 * numbered arms and a default cover seven result types, from kotlin Pair and Triple to
 * java.util.Optional, Boolean and the RxJava source types.
 */
package net.evvotec.sip.domain.interactors.contactcard;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Optional;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.functions.Function1;

import lambdas.LambdaInvoker;

/**
 * Adapts a Kotlin function to an RxJava {@link Function}; the variant selects the type of the result.
 */
public final class ContactCardFunctionAdapter implements Function {

    /**
     * Fixed for the life of the instance; it only decides which cast apply performs.
     */
    public final int variant;
    public final Function1 function;

    public ContactCardFunctionAdapter(int variant, Function1 function) {
        this.variant = variant;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        int variant = this.variant;
        Function1 function = this.function;
        // Variants 3, 4, 9 and 11 expect an ObservableSource, 8 and 10 a SingleSource, and 2 and
        // 12 a java.util.Optional; a result of another type throws ClassCastException.
        switch (variant) {
            case 0:
                return (Pair) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 1:
                return (Triple) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 2:
                return (Optional) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 3:
                return (ObservableSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 4:
                return (ObservableSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 5:
                return (Boolean) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            // Variants 5 to 7 all expect a boxed Boolean; a null result passes the cast unchanged.
            case 6:
                return (Boolean) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 7:
                return (Boolean) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 8:
                return (SingleSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 9:
                return (ObservableSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 10:
                return (SingleSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 11:
                return (ObservableSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 12:
                return (Optional) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            // Variant 13 and any unlisted value, whether negative or above 12, land here and
            // expect a CompletableSource.
            default:
                return (CompletableSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
        }
    }
}
