/*
 * Adapts a Kotlin Function1 to RxJava's Function interface, so Kotlin lambdas can be passed to Rx
 * operators. One class serves many call sites. The constructor records an integer kind and the
 * wrapped function, and apply() uses that kind to pick which type the function's result is cast to
 * before returning it. The kinds cover Rx sources (SingleSource, ObservableSource,
 * CompletableSource), Boolean, String, Collection, Pair and domain models such as Chat,
 * CompanySmsGroup and NotificationContent.
 */
package net.evvotec.sip.domain.usecase.impl;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Collection;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import lambdas.FunctionHelpers;

import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup;

public final  class LambdaFunction
    implements Function
{
    // Selects which lambda this instance stands for and so the result type
    public final     int kind;
    /**
     * The wrapped Kotlin lambda. Every case calls this same function, so the kind affects only the
     * cast applied to its result.
     */
    public final Function1 function;

    @Override
    public final Object apply(Object obj)
    {
        // All branches make the identical call and differ only in the cast. The cast does not
        // change the value; it checks it, throwing ClassCastException when the result is a
        // non-null object of another type. For example, with kind 2 a String result would fail the
        // Boolean cast, while a null result passes any cast.
        switch (this.kind)
        {
            case 0:
                // The argument is passed to FunctionHelpers.invokeChecked together with the two
                // name strings, and the same pattern repeats in every case below.
                return (SingleSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 1:
                return (SingleSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 2:
                // Boolean kinds (2, 12, 21, 22, 23, 26) are typically used as Rx filter
                // predicates. The boxed Boolean is returned as is.
                return (Boolean)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 3:
                return (CompanySmsGroup)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 4:
                return (String)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 5:
                // NotificationContent is the only type here referenced by its fully qualified
                // name, a nested class of ShowMessageNotificationUseCaseImpl.
                return (net.evvotec.sip.domain.usecase.impl.ShowMessageNotificationUseCaseImpl.NotificationContent)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 6:
                return (CompletableSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 7:
                return (SingleSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 8:
                return (String)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 9:
                return (Collection)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 10:
                return (SingleSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 11:
                return (SingleSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 12:
                return (Boolean)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 13:
                return (Chat)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 14:
                return (SingleSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 15:
                return (SingleSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 16:
                return (SingleSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 17:
                return (ObservableSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 18:
                return (ObservableSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 19:
                return (SingleSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 20:
                // Kotlin's Pair, for lambdas that combine two values into one result.
                return (Pair)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 21:
                return (Boolean)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 22:
                return (Boolean)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 23:
                return (Boolean)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 24:
                return (ObservableSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 25:
                return (ObservableSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 26:
                return (Boolean)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 27:
                return (CompanySmsGroup)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);

            case 28:
                return (ObservableSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
        }
        // Reached for any kind outside 0 to 28, including negatives. For example, kind 29 is
        // treated like a SingleSource-returning lambda.
        return (SingleSource)FunctionHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
    }

    /**
     * The kind must match the wrapped lambda's actual return type. Otherwise apply() fails with
     * ClassCastException at its cast.
     */
    public LambdaFunction(int i, Function1 function1)
    {
        kind = i;
        function = function1;
    }
}
