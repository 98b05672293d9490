package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipRxData

/**
 * Реализация {@link Function1 } <{ @link SipRxData},{@link String}>
 * для получения текста полного входящего SIP-сообщения метода {@link SipRxData#getWholeMsg}.
 */
internal class UEndpointMessageReader private constructor() : (SipRxData) -> String {

    /**
     * Reads the whole message text. This must run before the deleter frees rxData.
     */
    override fun invoke(rxData: SipRxData) = rxData.wholeMsg

    companion object {
        val wholeMsgReader = UEndpointMessageReader()
    }
}
