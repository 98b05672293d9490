/*
 * Wraps one Kotlin single-argument function as an RxJava 2 Function. On each apply, it calls the
 * function through LambdaInvoker.checkAndInvoke with the input, then casts the result to the type
 * chosen by kind. kind is fixed at construction and only decides the cast, since every branch
 * passes the same arguments. Results span SingleSource, CompletableSource, Map, List, String and
 * contact model types, so one adapter can return either plain values or reactive sources.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import lambdas.LambdaInvoker;

import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus;
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact;

// Adapts a Kotlin function to an Rx Function; kind selects the expected result type.
public final class ContactsSwitchFunction implements Function {

    /**
     * The wrapped function, handed to LambdaInvoker on every apply together with the input item.
     */
    public final Function1 transform;

    /**
     * kind is not range-checked: any int is accepted, and a value without its own case goes to the
     * default branch.
     */
    public ContactsSwitchFunction(int kind, Function1 transform) {
        this.kind = kind;
        this.transform = transform;
    }

    public final int kind;

    @Override
    public final Object apply(Object p0) {
        // Casts are checked at run time. If kind is 5 and the function returns a List, the Map
        // cast throws ClassCastException out of apply, while a null result passes any cast.
        switch (kind) {
            case 0:
                // All kinds cast to SingleSource (0, 3, 4, 13, 15, 17 to 19, 22, 23, 26 to 28)
                // behave identically at run time.
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 1:
                return (ActiveDirectoryContact) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            // Kind 2 has no case of its own, so it reaches the default and is cast to
            // SingleSource.
            case 3:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 4:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 5:
                return (Map) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 6:
                return (Map) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 7:
                return (Map) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 8:
                return (Map) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 9:
                return (Map) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 10:
                // Kinds 10, 11, 16, 20, 21 and 25 expect a CompletableSource.
                return (CompletableSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 11:
                return (CompletableSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 12:
                return (String) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 13:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 14:
                return (List) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 15:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 16:
                return (CompletableSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 17:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 18:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 19:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 20:
                return (CompletableSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 21:
                return (CompletableSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 22:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 23:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 24:
                return (AdvancedGroupStatus) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 25:
                return (CompletableSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 26:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 27:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 28:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            // Reached by kind 2 and by any value below 0 or above 28.
            default:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
        }
    }
}
