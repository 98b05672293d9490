/*
 * Adapts a Kotlin Function1 to an RxJava 2 Function. Each input goes to LambdaInvoker.invoke
 * together with the function, and the result is cast to the source type the mode selects.
 */
package net.evvotec.sip.domain.interactors.sync;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import helpers.LambdaInvoker;

public final class RxFunctionAdapter implements Function {

    public final int mode;

    /**
     * Kept as a raw Function1, so no type check happens until the result is cast in apply.
     */
    public final Function1 function;

    public RxFunctionAdapter(int mode, Function1 function) {
        this.mode = mode;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Modes 5 and 9 cast to SingleSource, and every other mode, including unlisted ones such
        // as 12, casts to CompletableSource. A result of the other type fails with
        // ClassCastException.
        switch (this.mode) {
            case 0:
                // The same obj is passed twice, once after "$tmp0" and once after "p0", in every
                // branch.
                return (CompletableSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 1:
                return (CompletableSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 2:
                return (CompletableSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 3:
                return (CompletableSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 4:
                return (CompletableSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 5:
                return (SingleSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 6:
                return (CompletableSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 7:
                return (CompletableSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 8:
                return (CompletableSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 9:
                // Mode 9 gives a SingleSource, for example for use with a flatMap that expects a
                // Single. Mode 8 gives a CompletableSource.
                return (SingleSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            default:
                return (CompletableSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
