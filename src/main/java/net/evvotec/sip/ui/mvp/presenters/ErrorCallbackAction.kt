/*
 * Passes an error to onError and then calls onComplete, skipping either callback when it is null.
 */
package net.evvotec.sip.ui.mvp.presenters

import rx.functions.Action1

class ErrorCallbackAction(
    private val case: Int,
    private val onComplete: Function0<Unit>?,
    private val onError: Function1<Throwable, Unit>?
) : Action1<Throwable> {

    override fun call(th: Throwable) {
        onError?.invoke(th)
        onComplete?.invoke()
    }
}
