/*
 * RxJava 2 Function that hands each incoming value to a wrapped Kotlin Function1 through
 * CryptoHelpers.invokeChecked. It casts the result to the type the kind selects, so one class
 * backs several operator callbacks. Kinds 0, 5 and 8 give a SingleSource; 1, 2, 3 and 6 a Pair; 4
 * a ContactsStorage.Operation; 7 and 9 a List; and 10 or any other value a Boolean.
 */
package net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.impl;

import app.crypto.CryptoHelpers;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ContactsStorageMapFunction implements Function {
    // Selects the merged lambda body, which only differs in the result cast.
    public final int kind;
    public final Function1 function;

    public ContactsStorageMapFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        Function1 function1 = this.function;
        // Each cast only checks the result at runtime. If the wrapped function returns a different
        // type for its kind, apply throws ClassCastException instead of passing the value on. A
        // null result passes every cast.
        switch (i) {
            case 0:
                return (SingleSource) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 1:
                return (Pair) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 2:
                return (Pair) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 3:
                return (Pair) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 4:
                return (ContactsStorage.Operation) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 5:
                return (SingleSource) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 6:
                return (Pair) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 7:
                return (List) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 8:
                return (SingleSource) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 9:
                return (List) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            case 10:
                return (Boolean) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
            default:
                return (Boolean) CryptoHelpers.invokeChecked(function1, "$tmp0", obj, "p0", obj);
        }
    }
}
