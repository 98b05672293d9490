/*
 * Wraps a Kotlin one-argument function so that RxJava operators can call it as a Function. apply()
 * passes the function and its argument to CryptoHelpers.invokeChecked, then casts the result
 * according to kind, which is fixed at construction.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import app.crypto.CryptoHelpers;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin {@link Function1} to an RxJava {@link Function}; {@code kind} selects the
 * expected result type.
 */
public final class Function1Adapter implements Function {
    /**
     * Chooses the cast in apply(): 0, 6 and 9 expect a List; 1 to 4 and 7 a CompletableSource; 5 a
     * SingleSource; 8, 10 and 12 pass the result through uncast; 11 and every other value expect a
     * Boolean.
     */
    public final int kind;
    public final Function1 function;

    public Function1Adapter(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // A result of the wrong type for the chosen kind fails here with a ClassCastException. For
        // example, kind 5 with a List result throws at the SingleSource cast.
        switch (this.kind) {
            case 0:
                return (List) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 1:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 2:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 3:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 4:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 5:
                return (SingleSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 6:
                return (List) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 7:
                return (CompletableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 8:
                return CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 9:
                return (List) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 10:
                return CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 11:
                return (Boolean) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 12:
                return CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            // Any kind outside 0 to 12, negatives included, lands here and is handled like kind
            // 11.
            default:
                return (Boolean) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
