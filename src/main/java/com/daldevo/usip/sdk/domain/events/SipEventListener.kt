/*
 * Declares the callbacks through which SIP events reach a client. Each returns Unit, so a listener
 * cannot send a result back to the source. Apart from sipMessage in onSipMessage and stringValue
 * in onStringValue, every String parameter is nullable, so handlers must expect null text.
 */
package com.daldevo.usip.sdk.domain.events

/**
 * Interface to deliver SIP events to the subscriber
 */
public interface SipEventListener {
    public fun onSipMessage(
        code: Int,
        s1: String?,
        s2: String?,
        s3: String?,
        s4: String?,
        sipMessage: String
    )
    public fun onNotice(text: String?)

    public fun onText(text: String?)

    /**
     * The six arguments arrive by position, and other implementations name them differently, so
     * rely on their order.
     */
    public fun onDetailedFlag(
        callId: Int,
        phoneNumber: String?,
        remoteExtensionNumber: String?,
        sipUri: String?,
        localExtensionNumber: String?,
        isEarlyMedia: Boolean
    )

    public fun onDetailTexts(code: Int, text1: String?, text2: String?)

    public fun onStateCode(value: Int)

    public fun onLevel(callId: Int)

    public fun onTextPair(code: Int, text1: String?, text2: String?)

    public fun onCount(callId: Int)

    public fun onTypedValue(
        code: Int,
        stringValue: Int,
        text: String?
    )

    public fun onTwoTexts(code: Int, text1: String?, text2: String?)

    public fun onCodeText(code: Int, text: String?)

    public fun onCodeOnly(code: Int)

    public fun onStringValue(
        code: Int,
        value: Int,
        stringValue: String
    )

    public fun onTypedStatus(
        callId: Int,
        statusCode: Int,
        reason: String?
    )

    public fun onPairValue(code: Int, value: Int)

    public fun onFlagCode(code: Int)

    public fun onCodeTwoTexts(code: Int, text1: String?, text2: String?)

    public fun onToggle(code: Int, value: Boolean)

    /**
     * callId is fourth, between the text arguments, and callers pass it by position, as the holder
     * does.
     */
    public fun onComposite(
        phoneNumber: String?,
        remoteExtensionNumber: String?,
        sipUri: String?,
        callId: Int,
        localExtensionNumber: String?
    )
}
