/*
 * Wraps a Kotlin Function1 as an RxJava 2 Function: apply runs it through
 * LambdaInvoker.checkAndInvoke and casts the result according to the fixed variant, to a Pair, a
 * Publisher, a SingleSource or a ContactSearchResult.
 */
package net.evvotec.sip.domain.interactors.contactsearch;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import lambdas.LambdaInvoker;

import net.evvotec.sip.domain.model.contactsearch.ContactSearchResult;

import org.reactivestreams.Publisher;

/**
 * Adapts a Kotlin function to an RxJava {@link Function}; the variant selects the type of the result.
 */
public final class ContactSearchFunctionAdapter implements Function {

    public final int variant;
    public final Function1 function;

    public ContactSearchFunctionAdapter(int variant, Function1 function) {
        this.variant = variant;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        int variant = this.variant;
        Function1 function = this.function;
        switch (variant) {
            case 0:
                return (Pair) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 1:
                return (Publisher) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 2:
                return (SingleSource) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            // Variants 3 and 4 both expect a ContactSearchResult, and variant 1 shares Publisher
            // with the default arm.
            case 3:
                return (ContactSearchResult) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            case 4:
                return (ContactSearchResult) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
            // Variant 5 and every other unlisted value, such as -1, fall here; a result that is
            // not a Publisher throws ClassCastException, while null passes.
            default:
                return (Publisher) LambdaInvoker.checkAndInvoke(function, "$tmp0", obj, "p0", obj);
        }
    }
}
