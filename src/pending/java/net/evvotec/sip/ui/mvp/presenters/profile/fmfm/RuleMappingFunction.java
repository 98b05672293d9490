package net.evvotec.sip.ui.mvp.presenters.profile.fmfm;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * Adapts a Kotlin one-argument function to the RxJava Function interface and casts its result to
 * the type chosen by index: a Pair, a List, a SingleSource or a Long.
 */
public final class RuleMappingFunction implements Function {
    public final int index;
    public final Function1 mapper;

    public RuleMappingFunction(int index, Function1 mapper) {
        this.index = index;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object input) {
        Function1 function1 = this.mapper;
        // The index selects which wrapped mapping this instance stands for
        switch (this.index) {
            case 0:
                // If the mapper returns another type, a ClassCastException is thrown here rather
                // than further down the stream.
                return (Pair) function1.invoke(input);
            case 1:
                return (Pair) function1.invoke(input);
            case 2: {
                KProperty[] properties = FmFmEditRulePresenter.delegatedProperties;
                return (List) function1.invoke(input);
            }
            case 3: {
                KProperty[] properties = FmFmEditRulePresenter.delegatedProperties;
                return (SingleSource) function1.invoke(input);
            }
            case 4: {
                KProperty[] properties = FmFmEditRulePresenter.delegatedProperties;
                return (List) function1.invoke(input);
            }
            case 5:
                return (SingleSource) function1.invoke(input);
            // Any index other than 0 through 5, for example 6 or -1, lands here, so the mapper's
            // result must be a Long.
            default:
                return (Long) function1.invoke(input);
        }
    }
}
