/*
 * Adapts one Kotlin Function1 to an RxJava Function so it can be used in reactive chains. Every
 * apply call passes the input to FunctionBridge.invokeChecked together with the mapper and the
 * names "$tmp0" and "p0". The index fixed at construction only chooses the type the result is cast
 * to before it is returned. A result of the wrong type fails with ClassCastException at that cast,
 * while null passes any of them.
 */
package net.evvotec.sip.domain.usecase.impl;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

import net.evvotec.sip.domain.model.messaging.MessageNotificationContent;
import net.evvotec.sip.domain.model.notifications.NotificationSenderInfo;

import helpers.FunctionBridge;

public final class Function1Adapter implements io.reactivex.functions.Function {
    /**
     * Chooses the result cast in apply. Values 0 to 28 have their own case, and any other value,
     * negative ones included, falls to the MessageNotificationContent cast.
     */
    public final int index;
    public final Function1 mapper;

    public Function1Adapter(int i, Function1 mapper2) {
        this.index = i;
        this.mapper = mapper2;
    }

    /**
     * Every branch makes the same call with the same arguments; only the checked cast differs, so
     * adding a case means choosing an unused index and its matching result type.
     */
    @Override
    public final Object apply(Object p0) {
        switch (this.index) {
            case 0:
                // Index 0 is the only case that expects a Boolean result.
                return (Boolean) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 1:
                // Indexes 1, 2, 4, 6, 10, 11, 15, 20 and 24 to 28 expect a SingleSource.
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 2:
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 3:
                // Indexes 3, 7, 8, 9, 13 and 23 expect a CompletableSource.
                return (CompletableSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 4:
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 5:
                // Indexes 5 and 12 expect a List; this cast does not check the element type.
                return (List) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 6:
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 7:
                return (CompletableSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 8:
                return (CompletableSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 9:
                return (CompletableSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 10:
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 11:
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 12:
                return (List) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 13:
                return (CompletableSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 14:
                // Indexes 14, 16, 19, 21 and 22 expect the NotificationContent type nested in
                // ShowMessageNotificationUseCaseImpl.
                return (ShowMessageNotificationUseCaseImpl.NotificationContent) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 15:
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 16:
                return (ShowMessageNotificationUseCaseImpl.NotificationContent) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 17:
                // Indexes 17 and 18 expect a NotificationSenderInfo.
                return (NotificationSenderInfo) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 18:
                return (NotificationSenderInfo) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 19:
                return (ShowMessageNotificationUseCaseImpl.NotificationContent) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 20:
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 21:
                return (ShowMessageNotificationUseCaseImpl.NotificationContent) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 22:
                return (ShowMessageNotificationUseCaseImpl.NotificationContent) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 23:
                return (CompletableSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 24:
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 25:
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 26:
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 27:
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            case 28:
                return (SingleSource) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
            // Any index not listed above, such as 29 or -1, ends here. For example, index 29 with
            // a mapper that returns a String throws ClassCastException.
            default:
                return (MessageNotificationContent) FunctionBridge.invokeChecked((Function1) this.mapper, "$tmp0", p0, "p0", p0);
        }
    }
}
