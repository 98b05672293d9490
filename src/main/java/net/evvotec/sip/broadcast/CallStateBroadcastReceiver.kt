/*
 * Decodes the app's in-package call broadcasts and forwards each one to a single method of an
 * optional listener. register subscribes to all seven actions in one call through the base
 * receiver, which ignores repeat registrations. onReceive then switches on the action and reads
 * the one extra that belongs to it. The action and extra names in the companion must match what
 * the senders put into their intents, or the broadcast is dropped or its extra reads as missing.
 */
package net.evvotec.sip.broadcast

import android.content.Context
import android.content.Intent
import net.evvotec.sip.service.CallQuality
import net.evvotec.sip.service.CallState
import net.evvotec.sip.service.SoundSettings

/**
 * Hands the call broadcasts (calls updated, call ended, quality, sound settings, display name,
 * message, event) to its listener. Without a listener it only registers and unregisters.
 */
class CallStateBroadcastReceiver @JvmOverloads constructor(
    private val listener: ICallStateListener? = null
) : BaseBroadcastReceiver() {

    /**
     * This lists every action that onReceive handles. An action left out here is never delivered
     * to the listener, even if a branch for it exists below.
     */
    fun register(context: Context) {
        register(
            context, ACTION_CALLS_UPDATED, ACTION_CALL_ENDED, ACTION_CALL_QUALITY_CHANGED,
            ACTION_SOUND_SETTINGS_CHANGED, ACTION_DISPLAY_NAME_CHANGED, ACTION_CALL_MESSAGE, ACTION_CALL_EVENT
        )
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        // A receiver built without a listener can still register and unregister, but it drops
        // every broadcast at this point.
        val listener = listener ?: return
        when (intent.action) {
            ACTION_CALLS_UPDATED -> listener.onCallsUpdated(intent.getParcelableArrayListExtra<CallState>(EXTRA_CALLS))
            // -1 stands for a missing call id, and the event id below works the same way. A
            // listener sees -1 when the sender left out the extra.
            ACTION_CALL_ENDED -> listener.onCallEnded(intent.getIntExtra(EXTRA_CALL_ID, -1))
            // The safe cast turns a missing extra, or a value of another type, into null instead
            // of a ClassCastException.
            ACTION_CALL_QUALITY_CHANGED -> listener.onCallQualityChanged(intent.getSerializableExtra(EXTRA_CALL_QUALITY) as? CallQuality)
            ACTION_SOUND_SETTINGS_CHANGED -> listener.onSoundSettingsChanged(intent.getParcelableExtra(EXTRA_SOUND_SETTINGS))
            ACTION_DISPLAY_NAME_CHANGED -> listener.onDisplayNameChanged(intent.getStringExtra(EXTRA_DISPLAY_NAME))
            ACTION_CALL_MESSAGE -> listener.onCallMessage(intent.getStringExtra(EXTRA_MESSAGE))
            ACTION_CALL_EVENT -> listener.onCallEvent(intent.getIntExtra(EXTRA_EVENT, -1))
        }
    }

    /** Callers override what they need; onCallsUpdated and onCallStatesChanged name the same event. */
    interface ICallStateListener {
        /**
         * By default this forwards to onCallStatesChanged, so a listener that overrides either
         * method receives the calls list. A listener that overrides onCallsUpdated itself bypasses
         * onCallStatesChanged.
         */
        fun onCallsUpdated(calls: ArrayList<CallState>?) = onCallStatesChanged(calls)
        fun onCallStatesChanged(callStates: ArrayList<CallState>?) {}
        fun onCallEnded(callId: Int) {}
        fun onCallQualityChanged(quality: CallQuality?) {}
        fun onSoundSettingsChanged(soundSettings: SoundSettings?) {}
        fun onDisplayNameChanged(name: String?) {}
        fun onCallMessage(message: String?) {}
        fun onCallEvent(event: Int) {}
    }

    companion object {
        const val ACTION_CALLS_UPDATED = "net.evvotec.sip.ACTION_CALLS_UPDATED"
        const val ACTION_CALL_ENDED = "net.evvotec.sip.ACTION_CALL_ENDED"
        const val ACTION_CALL_QUALITY_CHANGED = "net.evvotec.sip.ACTION_CALL_QUALITY_CHANGED"
        const val ACTION_SOUND_SETTINGS_CHANGED = "net.evvotec.sip.ACTION_SOUND_SETTINGS_CHANGED"
        const val ACTION_DISPLAY_NAME_CHANGED = "net.evvotec.sip.ACTION_DISPLAY_NAME_CHANGED"
        const val ACTION_CALL_MESSAGE = "net.evvotec.sip.ACTION_CALL_MESSAGE"
        const val ACTION_CALL_EVENT = "net.evvotec.sip.ACTION_CALL_EVENT"
        const val EXTRA_CALLS = "net.evvotec.sip.EXTRA_CALLS"
        const val EXTRA_CALL_ID = "net.evvotec.sip.EXTRA_CALL_ID"
        const val EXTRA_CALL_QUALITY = "net.evvotec.sip.EXTRA_CALL_QUALITY"
        const val EXTRA_SOUND_SETTINGS = "net.evvotec.sip.EXTRA_SOUND_SETTINGS"
        const val EXTRA_DISPLAY_NAME = "net.evvotec.sip.EXTRA_DISPLAY_NAME"
        const val EXTRA_MESSAGE = "net.evvotec.sip.EXTRA_MESSAGE"
        const val EXTRA_EVENT = "net.evvotec.sip.EXTRA_EVENT"
    }
}
