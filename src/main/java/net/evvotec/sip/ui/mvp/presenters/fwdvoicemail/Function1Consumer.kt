package net.evvotec.sip.ui.mvp.presenters.fwdvoicemail

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to RxJava's Consumer so it can serve as a subscribe callback.
 */
public class Function1Consumer(
    @JvmField val caseIndex: Int,
    @JvmField val function: (Any?) -> Unit
) : Consumer<Any?> {
    // Every case forwards the value to the wrapped function unchanged
    public override fun accept(p0: Any?) {
        function(p0)
    }
}
