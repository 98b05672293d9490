package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.CallInfo

/**
 * Реализация {@link Function1 } <{ @link CallInfo}, { @link Unit}>
 * для вызова метода {@link CallInfo#delete() } для высвобождения памяти SWIG объекта.
 */
internal class UCallRejectDeleter private constructor() : (CallInfo) -> Unit {

    /**
     * Frees the native memory of the SWIG wrapper, so the CallInfo must not be used afterwards.
     */
    override fun invoke(callInfo: CallInfo) {
        callInfo.delete()
    }

    companion object {
        val deleter = UCallRejectDeleter()
    }
}
