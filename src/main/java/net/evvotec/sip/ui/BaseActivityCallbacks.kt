package net.evvotec.sip.ui

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * BaseActivity's stream callbacks; kind tells which. 0: emergency calling on/off, 2: calls only
 * through the mobile network, 4: external calls on/off (handed to the feature flags callback),
 * 7 (as an Action): the delayed start of the connection services; every other kind logs an error.
 */
class Function1Adapter(private val activity: BaseActivity, private val kind: Int) : Consumer<Any?>, Action {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> activity.emergencyCallsEnabled = value as Boolean
            2 -> activity.callThroughOnly = value as Boolean
            4 -> activity.featureFlagsCallback?.onFeatureFlagsChanged(value as Boolean)
            else -> activity.logger.error(value as Throwable, null)
        }
    }

    /** Services run while the app is in the foreground: messaging comes back and the cache is on. */
    override fun run() {
        activity.messagingDispatcherManager.toForeground()
        activity.globalStorage.setCacheEnabled(true)
    }
}

/** Logs a failed start of the connection services. */
class CachedSettingsCallable(private val activity: BaseActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = activity.logger.error(error, null)
}

/** The app settings dialog was declined: the pending call-through progress goes away. */
class CallbackFunction(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() = activity.dismissCallThroughProgressBar()
}
