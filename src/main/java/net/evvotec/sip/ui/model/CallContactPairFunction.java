/*
 * Pairs a fixed call state with the outcome of a contact lookup. Kind 0 casts the input to a
 * contact and pairs it with the call, and any other kind ignores the input and pairs the call with
 * null.
 */
package net.evvotec.sip.ui.model;

import io.reactivex.functions.Function;

import kotlin.Pair;

import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.service.CallState;

public final class CallContactPairFunction implements Function {
    public final int kind;
    public final CallState callState;

    public CallContactPairFunction(CallState callState, int kind) {
        this.kind = kind;
        this.callState = callState;
    }

    @Override
    public final Object apply(Object obj) {
        CallState callState = this.callState;
        switch (this.kind) {
            case 0:
                return new Pair(callState, (Contact) obj);
            default:
                // A failed lookup still yields the call, without a contact.
                return new Pair(callState, null);
        }
    }
}
