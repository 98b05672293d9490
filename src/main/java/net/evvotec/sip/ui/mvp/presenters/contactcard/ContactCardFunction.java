/*
 * Wraps a Kotlin one-argument function as an RxJava Function. apply null-checks the wrapped
 * function and its input, calls the function once, and casts the result to the type picked by id.
 * A mismatched result therefore raises a ClassCastException inside the stream.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard;

import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import net.evvotec.sip.domain.model.contact.ContactDetails;

public final class ContactCardFunction implements Function {
    /**
     * Branch selector fixed at construction: 0 is ContactDetails, 1 and 5 are SingleSource, 2 to 4
     * are ObservableSource, 6 is String, and any other value is List.
     */
    public final int id;
    public final Function1 function;

    public ContactCardFunction(int id, Function1 function) {
        this.id = id;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Function1 function = this.function;
        // Because the return type is Object, each cast only checks the result at runtime. A null
        // result passes every cast; for example, id 6 with a function returning null yields null.
        switch (this.id) {
            case 0:
                // The wrapped function is checked first, so a null function is reported even when
                // obj is also null.
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (ContactDetails) function.invoke(obj);
            case 1:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (SingleSource) function.invoke(obj);
            case 2:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (ObservableSource) function.invoke(obj);
            case 3:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (ObservableSource) function.invoke(obj);
            case 4:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (ObservableSource) function.invoke(obj);
            case 5:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (SingleSource) function.invoke(obj);
            case 6:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (String) function.invoke(obj);
            default:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (List) function.invoke(obj);
        }
    }
}
