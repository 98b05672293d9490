/*
 * Adapts a Kotlin one-argument function to RxJava's Function interface. The integer key is fixed
 * at construction and chooses which type apply casts the wrapped function's output to before
 * handing it back to RxJava. This lets one wrapper class serve operators that expect a
 * SingleSource, a CompletableSource, a Collection or a String.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class KeyedFunctionMapper implements Function {
    /**
     * Selects the cast in apply. Values 0 to 27 have their own case, and any other value,
     * including a negative one, falls to the default cast to CompletableSource.
     */
    public final int key;
    /**
     * The wrapped Kotlin function; every call to apply forwards its argument here unchanged.
     */
    public final Function1 mapper;

    public KeyedFunctionMapper(int key, Function1 mapper) {
        this.key = key;
        this.mapper = mapper;
    }

    // The cases differ only in the expected result type.
    @Override
    public final Object apply(Object value) {
        // Each branch invokes the mapper exactly once. A result that is not an instance of that
        // branch's type throws ClassCastException, while a null result passes every cast and is
        // returned as null. For example, key 7 expects a Collection and key 9 a String.
        switch (key) {
            case 0:
                return (SingleSource) mapper.invoke(value);
            case 1:
                return (SingleSource) mapper.invoke(value);
            case 2:
                return (SingleSource) mapper.invoke(value);
            case 3:
                return (SingleSource) mapper.invoke(value);
            case 4:
                return (SingleSource) mapper.invoke(value);
            case 5:
                return (SingleSource) mapper.invoke(value);
            case 6:
                return (SingleSource) mapper.invoke(value);
            case 7:
                return (Collection) mapper.invoke(value);
            case 8:
                return (SingleSource) mapper.invoke(value);
            case 9:
                return (String) mapper.invoke(value);
            case 10:
                return (CompletableSource) mapper.invoke(value);
            case 11:
                return (CompletableSource) mapper.invoke(value);
            case 12:
                return (SingleSource) mapper.invoke(value);
            case 13:
                return (String) mapper.invoke(value);
            case 14:
                return (CompletableSource) mapper.invoke(value);
            case 15:
                return (CompletableSource) mapper.invoke(value);
            case 16:
                return (SingleSource) mapper.invoke(value);
            case 17:
                return (CompletableSource) mapper.invoke(value);
            case 18:
                return (CompletableSource) mapper.invoke(value);
            case 19:
                return (CompletableSource) mapper.invoke(value);
            case 20:
                return (CompletableSource) mapper.invoke(value);
            case 21:
                return (CompletableSource) mapper.invoke(value);
            case 22:
                return (CompletableSource) mapper.invoke(value);
            case 23:
                return (CompletableSource) mapper.invoke(value);
            case 24:
                return (CompletableSource) mapper.invoke(value);
            case 25:
                return (CompletableSource) mapper.invoke(value);
            case 26:
                return (CompletableSource) mapper.invoke(value);
            case 27:
                return (CompletableSource) mapper.invoke(value);
            default:
                return (CompletableSource) mapper.invoke(value);
        }
    }
}
