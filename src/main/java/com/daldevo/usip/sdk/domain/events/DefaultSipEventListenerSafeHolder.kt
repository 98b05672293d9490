/*
 * Sits between the SIP event source and one client SipEventListener. Each callback reads the
 * listener from a weak reference and forwards the call with its arguments unchanged and in the
 * same order. If no listener is set, it was cleared, or it has been garbage collected, events are
 * dropped without notice. Any exception a listener throws is caught in runCatchingSafe and logged,
 * so it never reaches whoever called the holder. setListener replaces the previous listener, and
 * clear() drops it.
 */
package com.daldevo.usip.sdk.domain.events

import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import java.lang.ref.WeakReference
import javax.inject.Singleton

@Singleton
internal class DefaultSipEventListenerSafeHolder(
    private val logger: SipLogger
) : MutableSipEventListenerSafeHolder {

    /**
     * Weak, so the holder does not keep a listener alive; the client must hold its own strong
     * reference, or events stop arriving once the listener is collected.
     */
    private var listenerRef: WeakReference<SipEventListener>? = null

    /**
     * Read again on every event, so a listener set or cleared between events takes effect on the
     * next one.
     */
    private val currentListener: SipEventListener?
        get() = listenerRef?.get()

    override fun onSipMessage(
        code: Int,
        s1: String?,
        s2: String?,
        s3: String?,
        s4: String?,
        sipMessage: String
    ) {
        // With no live listener the safe call does nothing, and nothing is logged.
        runCatchingSafe {
            currentListener?.onSipMessage(code, s1, s2, s3, s4, sipMessage)
        }
    }

    override fun onNotice(text: String?) {
        runCatchingSafe {
            currentListener?.onNotice(text)
        }
    }

    override fun onText(text: String?) {
        runCatchingSafe {
            currentListener?.onText(text)
        }
    }

    override fun onDetailedFlag(
        code: Int, pairValue: String?, text1: String?, text2: String?, text3: String?, booleanArg1: Boolean
    ) {
        runCatchingSafe {
            currentListener?.onDetailedFlag(
                code, pairValue, text1, text2, text3, booleanArg1)
        }
    }

    override fun onDetailTexts(code: Int, text1: String?, text2: String?) {
        runCatchingSafe {
            currentListener?.onDetailTexts(code, text1, text2)
        }
    }

    override fun onStateCode(value: Int) {
        runCatchingSafe {
            currentListener?.onStateCode(value)
        }
    }

    override fun onLevel(value: Int) {
        runCatchingSafe {
            currentListener?.onLevel(value)
        }
    }

    override fun onTextPair(code: Int, text1: String?, text2: String?) {
        runCatchingSafe {
            currentListener?.onTextPair(code, text1, text2)
        }
    }

    override fun onCount(value: Int) {
        runCatchingSafe {
            currentListener?.onCount(value)
        }
    }

    override fun onTypedValue(
        code: Int,
        stringValue: Int,
        text: String?
    ) {
        runCatchingSafe {
            currentListener?.onTypedValue(code, stringValue, text)
        }
    }

    override fun onTwoTexts(code: Int, text1: String?, text2: String?) {
        runCatchingSafe {
            currentListener?.onTwoTexts(code, text1, text2)
        }
    }

    override fun onCodeText(code: Int, text: String?) {
        runCatchingSafe {
            currentListener?.onCodeText(code, text)
        }
    }

    override fun onCodeOnly(code: Int) {
        runCatchingSafe {
            currentListener?.onCodeOnly(code)
        }
    }

    override fun onStringValue(code: Int, type: Int, stringValue: String) {
        runCatchingSafe {
            currentListener?.onStringValue(code, type, stringValue)
        }
    }

    /**
     * The interface names the second argument statusCode; it is passed by position, whatever it is
     * called here.
     */
    override fun onTypedStatus(code: Int, type: Int, value: String?) {
        runCatchingSafe {
            currentListener?.onTypedStatus(code, type, value)
        }
    }

    override fun onPairValue(code: Int, value: Int) {
        runCatchingSafe {
            currentListener?.onPairValue(code, value)
        }
    }

    override fun onFlagCode(code: Int) {
        runCatchingSafe {
            currentListener?.onFlagCode(code)
        }
    }

    override fun onCodeTwoTexts(code: Int, text1: String?, text2: String?) {
        runCatchingSafe {
            currentListener?.onCodeTwoTexts(code, text1, text2)
        }
    }

    override fun onToggle(code: Int, value: Boolean) {
        runCatchingSafe {
            currentListener?.onToggle(code, value)
        }
    }

    override fun onComposite(
        text1: String?,
        text2: String?,
        text3: String?,
        count: Int,
        text4: String?
    ) {
        runCatchingSafe {
            currentListener?.onComposite(
                text1,
                text2,
                text3,
                count,
                text4
            )
        }
    }

    /**
     * Safe listener setter with weak reference
     */
    override fun setListener(listener: SipEventListener) {
        // Replaces any earlier listener, so only one listener receives events at a time.
        listenerRef = WeakReference(listener)
    }

    override fun clear() {
        // After this, every callback does nothing until setListener is called again.
        listenerRef = null
    }

    /**
     * Runs the block and logs any exception thrown by the client listener.
     */
    private inline fun runCatchingSafe(block: () -> Unit) {
        // runCatching catches every Throwable, errors included, and the failure is logged but not
        // rethrown. The log message names the interface, not the concrete listener class.
        runCatching(block).onFailure { ex ->
            logger.error(ULogType.Sdk, "Client ${SipEventListener::class.simpleName} error", ex)
        }
    }
}
