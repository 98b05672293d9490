/*
 * Lets a Kotlin Function1 act as an RxJava 2 Function. It calls the function through
 * CryptoHelpers.invokeChecked with the input value, then casts the result according to kind. Kinds
 * 0, 3 and any other kind expect an ObservableSource, kind 1 a Publisher, and kind 2 a List.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.reactivestreams.Publisher;

import app.crypto.CryptoHelpers;

public final class Function1Adapter2 implements Function {
    public final int kind;
    public final Function1 function;

    public Function1Adapter2(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // If the result has the wrong type for the chosen kind, ClassCastException is
                // thrown at this point rather than later in the stream.
                return (ObservableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 1:
                return (Publisher) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 2:
                return (List) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            case 3:
                return (ObservableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            default:
                return (ObservableSource) CryptoHelpers.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
