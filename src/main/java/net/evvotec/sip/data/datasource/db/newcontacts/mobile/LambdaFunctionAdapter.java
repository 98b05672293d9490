/*
 * Adapts a Kotlin one-argument function to the RxJava Function interface, so it can be passed to
 * Rx operators. The variant chosen at construction only decides which type the result is cast to:
 * a Maybe, Single or Completable source, a List, or a Pair. Every branch passes the same mapper
 * and input, with the labels "$tmp0" and "p0", to CryptoHelpers.invokeChecked and returns what
 * that call gives back.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile;

import app.crypto.CryptoHelpers;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class LambdaFunctionAdapter implements Function {
    /**
     * Selects the cast in apply: 0 and 1 give MaybeSource; 2, 6, 8 and 10 give SingleSource; 3, 4
     * and 7 give List; 5 gives CompletableSource; 9 gives Pair. Any other value, such as 11 or -1,
     * falls to the default branch and is cast to List.
     */
    public final int variant;
    public final Function1 mapper;

    public LambdaFunctionAdapter(int variant, Function1 mapper) {
        super();
        this.variant = variant;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object input) {
        // Each variant casts the mapper's result to the type its call site expects.
        switch(this.variant) {
            case 0: {
                return (MaybeSource) CryptoHelpers.invokeChecked(this.mapper, "$tmp0", input, "p0", input);
            }
            case 1: {
                return (MaybeSource) CryptoHelpers.invokeChecked(this.mapper, "$tmp0", input, "p0", input);
            }
            case 2: {
                return (SingleSource) CryptoHelpers.invokeChecked(this.mapper, "$tmp0", input, "p0", input);
            }
            case 3: {
                return (List) CryptoHelpers.invokeChecked(this.mapper, "$tmp0", input, "p0", input);
            }
            case 4: {
                return (List) CryptoHelpers.invokeChecked(this.mapper, "$tmp0", input, "p0", input);
            }
            case 5: {
                return (CompletableSource) CryptoHelpers.invokeChecked(this.mapper, "$tmp0", input, "p0", input);
            }
            case 6: {
                return (SingleSource) CryptoHelpers.invokeChecked(this.mapper, "$tmp0", input, "p0", input);
            }
            case 7: {
                return (List) CryptoHelpers.invokeChecked(this.mapper, "$tmp0", input, "p0", input);
            }
            case 8: {
                return (SingleSource) CryptoHelpers.invokeChecked(this.mapper, "$tmp0", input, "p0", input);
            }
            case 9: {
                return (Pair) CryptoHelpers.invokeChecked(this.mapper, "$tmp0", input, "p0", input);
            }
            case 10: {
                return (SingleSource) CryptoHelpers.invokeChecked(this.mapper, "$tmp0", input, "p0", input);
            }
            default: {
                // A variant that does not match the mapper's real result type throws
                // ClassCastException here, which an Rx operator calling apply delivers downstream
                // as an error.
                return (List) CryptoHelpers.invokeChecked(this.mapper, "$tmp0", input, "p0", input);
            }
        }
    }
}
