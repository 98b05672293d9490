/*
 * Action that invokes one optional Kotlin callback and does nothing when it is null. Every kind
 * value behaves alike.
 */
package net.evvotec.sip.ui.mvp.presenters;

import kotlin.jvm.functions.Function0;

import rx.functions.Action0;

public final class NullableFunctionAction implements Action0 {
    public final Function0 callback;
    public final int kind;

    /**
     * Unlike DualFunctionAction, kind comes first in the argument list.
     */
    public NullableFunctionAction(int i, Function0 function0) {
        this.kind = i;
        this.callback = function0;
    }

    @Override
    public final void call() {
        Function0 function0 = this.callback;
        switch (this.kind) {
            case 0:
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            default:
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
        }
    }
}
