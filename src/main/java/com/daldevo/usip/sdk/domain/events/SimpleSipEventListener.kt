/*
 * Implements every SipEventListener callback with an empty body, so an instance can be registered
 * as a listener that ignores all events.
 */
package com.daldevo.usip.sdk.domain.events

public open class SimpleSipEventListener : SipEventListener {
    /**
     * Each override here is final, so a subclass can add members but cannot replace any of these
     * handlers; they stay no-ops.
     */
    final override fun onStringValue(code: Int, value: Int, stringValue: String){}

    final override fun onText(text: String?){}

    final override fun onPairValue(code: Int, value: Int){}

    final override fun onSipMessage(
        code: Int,
        s1: String?,
        s2: String?,
        s3: String?,
        s4: String?,
        sipMessage: String
    ){}

    final override fun onTwoTexts(code: Int, text1: String?, text2: String?){}

    final override fun onCodeText(code: Int, text: String?) {}

    final override fun onTypedValue(code: Int, stringValue: Int, text: String?){}

    /**
     * These parameter names differ from the interface's callId, statusCode and reason. Positional
     * calls are unaffected, but named arguments follow the declared type of the reference used.
     */
    final override fun onTypedStatus(code: Int, stringValue: Int, text: String?){}

    final override fun onCodeOnly(code: Int) {}

    final override fun onFlagCode(code: Int) {}

    final override fun onCodeTwoTexts(code: Int, text1: String?, text2: String?){}

    final override fun onStateCode(value: Int){}

    final override fun onTextPair(code: Int, text1: String?, text2: String?){}

    final override fun onNotice(text: String?){}

    final override fun onDetailedFlag(
        code: Int, pairValue: String?, text1: String?, text2: String?, text3: String?, booleanArg1: Boolean
    ){}

    final override fun onDetailTexts(code: Int, text1: String?, text2: String?){}

    final override fun onLevel(value: Int){}

    /**
     * Named count here but callId in the interface.
     */
    final override fun onCount(count: Int){}

    final override fun onToggle(code: Int, value: Boolean){}

    final override fun onComposite(
        text1: String?,
        text2: String?,
        text3: String?,
        count: Int,
        text4: String?
    ){}
}
