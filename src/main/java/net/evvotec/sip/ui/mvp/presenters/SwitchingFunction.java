/*
 * Wraps a Kotlin Function1 as an RxJava Function. It runs the function through
 * CryptoHelpers.invokeChecked with the input, then casts the result to a type picked by the
 * integer type. Codes with the same target behave the same: 1, 3, 7, 8, 10, 11, 13, 14 and 18 all
 * yield a SingleSource, and the default yields a String just as 12, 15, 22, 23 and 25 do. The cast
 * is the only runtime check that the function's result fits its code.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

import net.evvotec.sip.ui.mvp.model.chat.UiConnectionStatus;
import net.evvotec.sip.ui.mvp.model.contact.mobile.UiSyncStatus;

import org.reactivestreams.Publisher;

import app.crypto.CryptoHelpers;

public final class SwitchingFunction implements Function {

    /**
     * Values 0 to 28 pick explicit casts; any other value takes the String default.
     */
    public final int type;
    /**
     * Invoked on each apply call with the stream value as its argument.
     */
    public final Function1 function;

    public SwitchingFunction(int type, Function1 function) {
        this.type = type;
        this.function = function;
    }

    // Every variant invokes the wrapped function; only the cast of the result differs.
    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Function1 function = this.function;
        switch (this.type) {
            case 0:
                // List results: types 0, 6, 9, 20, 21, 24 and 28; a null result passes the cast
                // unchanged.
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 1:
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 2:
                // UiConnectionStatus is cast only for type 2; a result of another type throws
                // ClassCastException.
                return (UiConnectionStatus) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 3:
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 4:
                // UiSyncStatus results: types 4 and 19.
                return (UiSyncStatus) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 5:
                // Publisher results: types 5, 17 and 27.
                return (Publisher) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 6:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 7:
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 8:
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 9:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 10:
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 11:
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 12:
                return (String) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 13:
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 14:
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 15:
                return (String) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 16:
                // ObservableSource results: types 16 and 26.
                return (ObservableSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 17:
                return (Publisher) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 18:
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 19:
                return (UiSyncStatus) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 20:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 21:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 22:
                return (String) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 23:
                return (String) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 24:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 25:
                return (String) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 26:
                return (ObservableSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 27:
                return (Publisher) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 28:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            // Any value outside 0 to 28, negatives included, expects a String.
            default:
                return (String) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
        }
    }
}
