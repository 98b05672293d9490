/*
 * Bridges a Kotlin Function1 to an RxJava Function for the conference-bridge code. apply hands the
 * stored function, its argument and two fixed labels to Lambdas.invokeChecked and returns what
 * comes back. The index, set once in the constructor, changes only the runtime cast on that
 * result, so a single class covers call sites that expect lists, completables, singles or
 * booleans.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;

import java.util.List;

import kotlin.jvm.functions.Function1;

import util.Lambdas;

public final class ConfBridgeFunctionAdapter implements io.reactivex.functions.Function {
    public final Function1 function;
    public final int index;

    public ConfBridgeFunctionAdapter(int index, Function1 function) {
        this.index = index;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Function1 function = this.function;
        // Indexes 1 to 5 and 9 expect a CompletableSource; 6 expects a SingleSource; 0, 7 and 11
        // expect a List; 10 and any index outside 0 to 13 expect a Boolean; 8, 12 and 13 return
        // the result uncast. Example: index 3 with a function that yields a List throws
        // ClassCastException, while index 8 returns any result unchanged.
        switch (this.index) {
            case 0:
                return (List) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 1:
                return (CompletableSource) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 2:
                return (CompletableSource) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 3:
                return (CompletableSource) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 4:
                return (CompletableSource) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 5:
                return (CompletableSource) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 6:
                return (SingleSource) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 7:
                return (List) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 8:
                return Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 9:
                return (CompletableSource) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 10:
                return (Boolean) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 11:
                return (List) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 12:
                return Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 13:
                return Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
            default:
                return (Boolean) Lambdas.invokeChecked(function, "$tmp0", obj, "p0", obj);
        }
    }
}
