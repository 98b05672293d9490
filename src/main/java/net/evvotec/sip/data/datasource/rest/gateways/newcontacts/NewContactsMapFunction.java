/*
 * RxJava 2 Function that forwards each value to a wrapped Kotlin Function1 through
 * CryptoHelpers.invokeChecked and casts the returned object to SingleSource. The result can then
 * be subscribed to as a Single.
 */
package net.evvotec.sip.data.datasource.rest.gateways.newcontacts;

import app.crypto.CryptoHelpers;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class NewContactsMapFunction implements Function {
    // Selects the merged lambda body; every variant maps to a SingleSource.
    public final int kind;
    public final Function1 function;

    public NewContactsMapFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 function1 = this.function;
        // All branches are identical, so kinds 0 to 5 and any other value give the same result. A
        // return value that is not a SingleSource fails at the cast with ClassCastException.
        switch (this.kind) {
            case 0:
                // The incoming object is passed twice, once beside each of the two name strings,
                // and the call's return value becomes the mapped result.
                return (SingleSource) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 1:
                return (SingleSource) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 2:
                return (SingleSource) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 3:
                return (SingleSource) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 4:
                return (SingleSource) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 5:
                return (SingleSource) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            default:
                return (SingleSource) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
        }
    }
}
