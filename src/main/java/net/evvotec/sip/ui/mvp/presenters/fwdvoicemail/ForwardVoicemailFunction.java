/*
 * Bridges a Kotlin one-argument function into RxJava's Function so it can be handed to Rx
 * operators. apply runs the same null checks and single invoke in each branch. The branches differ
 * only in the cast applied to the result, which id chooses.
 */
package net.evvotec.sip.ui.mvp.presenters.fwdvoicemail;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import net.evvotec.sip.ui.mvp.model.fwdvoicemail.ForwardedVoicemail;

public final class ForwardVoicemailFunction implements Function {
    /**
     * Chooses the result cast: 0 and 4 are SingleSource, 1 is a ForwardedVoicemail array, 2 is a
     * single ForwardedVoicemail, 3 is String, and anything else is List.
     */
    public final int id;
    public final Function1 function;

    public ForwardVoicemailFunction(int id, Function1 function) {
        this.id = id;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Function1 function = this.function;
        switch (this.id) {
            case 0:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (SingleSource) function.invoke(obj);
            case 1:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                // This cast passes only when the returned object is an array whose component type
                // is ForwardedVoicemail or a subtype of it. A List of ForwardedVoicemail, or an
                // Object[] holding them, throws ClassCastException.
                return (ForwardedVoicemail[]) function.invoke(obj);
            case 2:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (ForwardedVoicemail) function.invoke(obj);
            case 3:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (String) function.invoke(obj);
            case 4:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (SingleSource) function.invoke(obj);
            default:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (List) function.invoke(obj);
        }
    }
}
