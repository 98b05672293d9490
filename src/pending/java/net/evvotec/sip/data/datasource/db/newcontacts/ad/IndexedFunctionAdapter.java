/*
 * Adapts a Kotlin Function1 to an RxJava Function. apply passes the wrapped function, its argument
 * and two fixed labels to Lambdas.invokeChecked and returns the result. The index set at
 * construction only chooses which cast is applied, so one class can serve call sites that expect
 * different result types.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import io.reactivex.SingleSource;

import java.util.List;

import kotlin.jvm.functions.Function1;

import util.Lambdas;

public final class IndexedFunctionAdapter implements io.reactivex.functions.Function {
    public final Function1 function;
    public final int index;

    public IndexedFunctionAdapter(int index, Function1 function) {
        this.index = index;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Function1 function = this.function;
        // Casts are checked at run time. Indexes 0, 1, 2, 5, 9 and 12 expect a List; 4, 8 and 11
        // expect a SingleSource; 3, 6, 7 and 10 return the result uncast; any other index expects
        // a Boolean. Example: index 4 with a function that returns a List throws
        // ClassCastException, and index 20 takes the Boolean branch.
        switch (this.index) {
            case 0:
                return (List) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 1:
                return (List) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 2:
                return (List) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 3:
                return Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 4:
                return (SingleSource) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 5:
                return (List) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 6:
                return Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 7:
                return Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 8:
                return (SingleSource) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 9:
                return (List) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 10:
                return Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 11:
                return (SingleSource) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 12:
                return (List) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            default:
                return (Boolean) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
        }
    }
}
