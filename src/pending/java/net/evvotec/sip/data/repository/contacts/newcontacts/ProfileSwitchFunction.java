/*
 * Same adapter shape as ContactsSwitchFunction: the Kotlin function is called through
 * LambdaInvoker.checkAndInvoke with the input item, and kind, fixed at construction, picks only
 * the cast applied to the result. Its result types differ, adding Reactive Streams Publisher,
 * Collection, MobileContact and ProfileData. Its default casts to String instead of SingleSource.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import lambdas.LambdaInvoker;

import net.evvotec.sip.domain.model.contact.ProfileData;
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact;

import org.reactivestreams.Publisher;

// Adapts a Kotlin function to an Rx Function; kind selects the expected result type.
public final class ProfileSwitchFunction implements Function {

    /**
     * Both fields are final and apply keeps no other state, so one instance can serve repeated
     * calls.
     */
    public final Function1 transform;

    /**
     * Any int is accepted. Kinds 0 through 28 each have a case, and every other value reaches the
     * default.
     */
    public ProfileSwitchFunction(int kind, Function1 transform) {
        this.kind = kind;
        this.transform = transform;
    }

    public final int kind;

    @Override
    public final Object apply(Object p0) {
        // A wrong result type surfaces as ClassCastException from apply. For example, kind 26 with
        // a function returning a String fails the ProfileData cast, while a null result passes any
        // cast.
        switch (kind) {
            case 0:
                // Kinds 0, 3, 6, 7, 11 and 15 expect a Publisher.
                return (Publisher) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 1:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 2:
                // Kinds 2, 10, 14 and 27 expect a List, and 28 a broader Collection, so a Set
                // result passes only for kind 28.
                return (List) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 3:
                return (Publisher) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 4:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 5:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 6:
                return (Publisher) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 7:
                return (Publisher) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 8:
                // Kind 8 returns a single MobileContact value, not a reactive source.
                return (MobileContact) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 9:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 10:
                return (List) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 11:
                return (Publisher) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 12:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 13:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 14:
                return (List) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 15:
                return (Publisher) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 16:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 17:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 18:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 19:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 20:
                // Kinds 20, 21 and 25 expect a CompletableSource.
                return (CompletableSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 21:
                return (CompletableSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 22:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 23:
                return (Map) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 24:
                return (SingleSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 25:
                return (CompletableSource) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 26:
                return (ProfileData) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 27:
                return (List) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            case 28:
                return (Collection) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
            // Only negative kinds or kinds above 28 get here, and their result must be a String.
            // Unlike ContactsSwitchFunction, no kind inside 0 to 28 falls through.
            default:
                return (String) LambdaInvoker.checkAndInvoke(transform, "$tmp0", p0, "p0", p0);
        }
    }
}
