/*
 * Adapts a Kotlin Function1 to the RxJava 2 Function interface: each branch makes the same
 * Function1Invoker.invokeChecked call, passing the input twice, once after each fixed string
 * label, and differs only in the type the result is cast to. Most codes cast to SingleSource,
 * while 1 gives List, 5 and 19 String, 7, 12, 15 and 25 CompletableSource, 13 and 14
 * ObservableSource, 16 Pair and 24 Publisher. A code that does not match the mapper's real return
 * type fails with ClassCastException at the cast, not inside the mapper, whereas a null result
 * passes every cast unchanged.
 */
package net.evvotec.sip.domain.interactors.messaging;

import functions.Function1Invoker;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.reactivestreams.Publisher;

public final class Function1Adapter2 implements Function {
    public final int operation;
    public final Function1 mapper;

    public Function1Adapter2(int operation, Function1 mapper) {
        this.operation = operation;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        int operation = this.operation;
        Function1 mapper = this.mapper;
        // The switch changes only the static type of the returned value, so two codes with the
        // same cast behave identically for a given mapper.
        switch (operation) {
            case 0:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 1:
                // A List result fits RxJava operators that take a Function returning an Iterable,
                // such as flatMapIterable.
                return (List) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 2:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 3:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 4:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 5:
                return (String) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 6:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 7:
                return (CompletableSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 8:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 9:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 10:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 11:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 12:
                return (CompletableSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 13:
                return (ObservableSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 14:
                return (ObservableSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 15:
                return (CompletableSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 16:
                return (Pair) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 17:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 18:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 19:
                return (String) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 20:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 21:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 22:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 23:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 24:
                // Code 24 alone yields a Reactive Streams Publisher, the type Flowable's flatMap
                // expects from its mapper.
                return (Publisher) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            case 25:
                return (CompletableSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
            // Any unlisted code, including negatives and values above 25, ends up here and is cast
            // to SingleSource.
            default:
                return (SingleSource) Function1Invoker.invokeChecked(mapper, "$tmp0", obj, "p0", obj);
        }
    }
}
