/*
 * RxJava 1 action that runs two optional Kotlin callbacks in fixed order, first then second. It
 * skips whichever one is null, and both kind branches behave the same.
 */
package net.evvotec.sip.ui.mvp.presenters;

import kotlin.jvm.functions.Function0;

import rx.functions.Action0;

public final class DualFunctionAction implements Action0 {
    public final Function0 first;
    public final int kind;
    public final Function0 second;

    /**
     * Argument order is first, second, then kind.
     */
    public DualFunctionAction(Function0 function0, Function0 function02, int i) {
        this.kind = i;
        this.first = function0;
        this.second = function02;
    }

    @Override
    public final void call() {
        Function0 function0 = this.second;
        Function0 function02 = this.first;
        switch (this.kind) {
            case 0:
                // If first throws, second is not run.
                if (function02 != null) {
                    function02.invoke();
                }
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            default:
                if (function02 != null) {
                    function02.invoke();
                }
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
        }
    }
}
