/*
 * Wraps a Kotlin Function1 as an RxJava Function with two behaviours: index 0 expects an
 * ApplicationToken result and any other index expects an ObservableSource.
 */
package net.evvotec.sip.domain.interactors.refreshtoken;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import net.evvotec.sip.authentication.data.model.login.ApplicationToken;

// Adapts a Kotlin Function1 to an RxJava Function; the index selects the expected result type.
public final class RefreshTokenFunction1Adapter implements Function {
    public final int index;
    public final Function1 function;

    public RefreshTokenFunction1Adapter(int i, Function1 function) {
        index = i;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        Function1 function = this.function;
        switch (this.index) {
            case 0:
                // For example, index 0 with a function returning an ObservableSource throws
                // ClassCastException here, while index 1 would accept the same result.
                return (ApplicationToken) function.invoke(p0);
            default:
                return (ObservableSource) function.invoke(p0);
        }
    }
}
