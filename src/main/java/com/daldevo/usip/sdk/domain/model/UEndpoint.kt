/*
 * Subclasses the pjsua2 Endpoint to watch two library callbacks: rejected incoming calls and
 * transport state changes. For a rejected call it reads the whole received SIP message through
 * useSwig with the reader and deleter singletons, logs it and passes the raw text to the listener.
 * Transport changes are only logged, and each override calls the base implementation first.
 */
package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.domain.events.SipEventListenerSafeHolder
import com.daldevo.usip.sdk.utils.extensions.useSwig
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import com.daldevo.usip.sdk.utils.sanitizeLogText
import javax.inject.Singleton
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.OnRejectedIncomingCallParam
import org.pjsip.pjsua2.OnTransportStateParam
import org.pjsip.pjsua2.SipRxData

/**
 * Класс-наследник от {@link Endpoint}, для мониторинга работы транспорта и отклонённых входящих звонков.
 */
@Singleton
class UEndpoint(
    private val logger: SipLogger,
    private val listener: SipEventListenerSafeHolder
) : Endpoint() {

    /**
     * Обработчик события неудачного принятия входящего звонка.
     */
    override fun onRejectedIncomingCall(param: OnRejectedIncomingCallParam?) {
        super.onRejectedIncomingCall(param)

        // A null param or rdata gives an empty string, so the logging and the listener call still
        // run.
        val text = param?.rdata?.let { rdata ->
            useSwig(
                rdata,
                UEndpointMessageDeleter.deleter,
                UEndpointMessageReader.wholeMsgReader
            )
        }.orEmpty()

        val cisco = sanitizeLogText(text)

        logger.warn(
            ULogType.SdkFeature.Call,
            "Incoming call was rejected. Cisco-Guid: $cisco"
        )

        // The listener gets the raw text, not the sanitized one.
        listener.onText(text)
    }

    /**
     * Обработчик события смены состояния транспорта.
     */
    override fun onTransportState(prm: OnTransportStateParam) {
        super.onTransportState(prm)
        logger.debug(
            ULogType.SdkFeature.Transport,
            "Transport state = ${prm.state}, Type = ${prm.type}"
        )
    }
}
