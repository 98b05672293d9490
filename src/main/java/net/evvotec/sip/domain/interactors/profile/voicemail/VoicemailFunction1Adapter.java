/*
 * Wraps a Kotlin Function1 so that RxJava operators can call it. The argument is forwarded
 * unchanged and the result is cast to the type chosen by index.
 */
package net.evvotec.sip.domain.interactors.profile.voicemail;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

// Adapts a Kotlin Function1 to an RxJava Function; the index selects the expected result type.
public final class VoicemailFunction1Adapter implements Function {
    /**
     * Cases 0 to 8 are listed; 9 and every other unlisted value, negatives included, fall to the
     * default CompletableSource cast. Indexes 1, 2, 4 and 6 all expect a String, and indexes 3, 5
     * and 8 a SingleSource.
     */
    public final int index;
    public final Function1 function;

    public VoicemailFunction1Adapter(int i, Function1 function) {
        index = i;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        Function1 function = this.function;
        switch (this.index) {
            case 0:
                // Pair is cast raw, so its two components are not checked here; a wrong component
                // type only surfaces later, where it is read.
                return (Pair) function.invoke(p0);
            case 1:
                return (String) function.invoke(p0);
            case 2:
                return (String) function.invoke(p0);
            case 3:
                return (SingleSource) function.invoke(p0);
            case 4:
                return (String) function.invoke(p0);
            case 5:
                return (SingleSource) function.invoke(p0);
            case 6:
                return (String) function.invoke(p0);
            case 7:
                return (ObservableSource) function.invoke(p0);
            case 8:
                return (SingleSource) function.invoke(p0);
            default:
                return (CompletableSource) function.invoke(p0);
        }
    }
}
