package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipRxData

/**
 * Реализация {@link Function1 } <{ @link SipRxData},{@link Unit}>
 * для вызова метода {@link SipRxData#delete() } для высвобождения памяти SWIG объекта.
 */
internal class UEndpointMessageDeleter private constructor() : (SipRxData) -> Unit {

    /**
     * Releases the native SipRxData memory. The wrapper must not be read after this call.
     */
    override fun invoke(rxData: SipRxData) {
        rxData.delete()
    }

    companion object {
        val deleter = UEndpointMessageDeleter()
    }
}
