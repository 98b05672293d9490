/*
 * A pjsua2 Account built from a UAccountConfig. prepareConfig fills that config's SIP, media, ID
 * and registration parts and then creates the account, which sets wasCreated. Afterwards pjsua2
 * calls the overridden callbacks for incoming calls, instant messages, out-of-dialog responses and
 * registration progress. Each callback forwards its parameters to either the account or the call
 * event handler and writes debug lines to the optional logger. delete releases the native account
 * and then its config.
 */
package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.domain.events.account.AccountEventType
import com.daldevo.usip.sdk.domain.events.account.AccountRegistrationEventType
import com.daldevo.usip.sdk.domain.events.call.CallEventType
import com.daldevo.usip.sdk.utils.extensions.configure
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType

import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.AccountMediaConfig
import org.pjsip.pjsua2.AccountRegConfig
import org.pjsip.pjsua2.AccountSipConfig
import org.pjsip.pjsua2.AuthCredInfo
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.OnInstantMessageParam
import org.pjsip.pjsua2.OnRegStartedParam
import org.pjsip.pjsua2.OnRegStateParam
import org.pjsip.pjsua2.SipEvent
import org.pjsip.pjsua2.SipRxData

class UAccount(
    val config: UAccountConfig,
    val accountEventHandler: com.daldevo.usip.sdk.domain.events.account.AccountEventHandler,
    val callEventHandler: com.daldevo.usip.sdk.domain.events.call.CallEventHandler,
    val logger: SipLogger?
) : Account() {

    /**
     * True once either create overload has returned; only those overloads set it, so a
     * super.create that throws leaves it false.
     */
    var wasCreated = false
        private set

    override fun create(config: AccountConfig, makeDefault: Boolean) {
        super.create(config, makeDefault)
        wasCreated = true
    }

    override fun create(config: AccountConfig) {
        super.create(config)
        wasCreated = true
    }

    /**
     * This would cause [Account.create] method be invoked.
     */
    internal fun prepareConfig() {
        // Worked example: authName user, sipServer host, sipServerPort 5060 and protocol udp give
        // idUri sip:user@host, localPortResult host:5060 and registrarUri
        // sip:host:5060;transport=udp.
        val userName = config.authName
        val localPort = config.sipServer
        val idUri = "sip:$userName@$localPort"
        // A blank port adds nothing, giving host and sip:host;transport=udp instead.
        val localPortPart = config.sipServerPort.let { if (it.isNotBlank()) ":$it" else "" }
        val localPortResult = "$localPort$localPortPart"
        val registrarUri = "sip:$localPortResult;transport=${config.transport.protocolName}"

        // Adds one digest credential with realm "*", so it answers challenges from any realm, and
        // lists the server as a proxy; the part's delete is passed as configure's finishing step.
        config.getSipConfig().configure(
            doFinally = AccountSipConfig::delete,
            block = {
                authCreds.add(
                    AuthCredInfo(
                        "digest",
                        "*",
                        config.authName,
                        0,
                        config.password
                    )
                )
                proxies.add("sip:$localPortResult")
            }
        )

        // The media part is filled by the UAccountConfig.PrepareConfig4 object built from this
        // config.
        config.getMediaConfig().configure(
            doFinally = AccountMediaConfig::delete,
            block = UAccountConfig.PrepareConfig4(config)
        )

        // A non-blank displayName is quoted in front, as in "Desk" <sip:user@host>; a blank one
        // leaves just <sip:user@host>.
        val idUriRealName = StringBuffer().apply {
            config.displayName.let { if (it.isNotBlank()) append("\"$it\" ") }
            append("<$idUri>")
        }.toString()
        config.setIdUri(idUriRealName)

        // registerOnAdd makes registration start as soon as the account is created; the retry
        // interval and timeout come from regRetryIntervalSec and regExpiresSec.
        config.getRegConfig().configure(
            doFinally = AccountRegConfig::delete,
            block = {
                this.registrarUri = registrarUri
                registerOnAdd = true
                retryIntervalSec = config.regRetryIntervalSec
                timeoutSec = config.regExpiresSec
            }
        )
        // Goes through the single-argument override, so wasCreated is set; every part above must
        // be filled before this call, because create takes the config as it stands.
        create(config)
    }

    /**
     * Releases the native account first, then the config it was created from.
     */
    override fun delete() {
        super.delete()
        config.delete()
    }

    /**
     * Handlers and logger compare by their own equals, and wasCreated also counts, so the same
     * account compares unequal to a copy taken before create.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UAccount) return false
        if (config != other.config) return false
        if (accountEventHandler != other.accountEventHandler) return false
        if (callEventHandler != other.callEventHandler) return false
        if (logger != other.logger) return false
        return wasCreated == other.wasCreated
    }

    /**
     * Mirrors equals property for property in the same order, using 0 for a null logger.
     */
    override fun hashCode(): Int {
        var result = config.hashCode()
        result = 31 * result + accountEventHandler.hashCode()
        result = 31 * result + callEventHandler.hashCode()
        result = 31 * result + (logger?.hashCode() ?: 0)
        result = 31 * result + wasCreated.hashCode()
        return result
    }

    override fun toString(): String {
        return "UAccount(config=$config, accountEventHandler=$accountEventHandler, callEventHandler=$callEventHandler, logger=$logger, wasCreated=$wasCreated)"
    }

    /**
     * The handler gets the event first; only then is the rdata's whole message read, with
     * SipRxData.delete passed as the finishing step.
     */
    override fun onIncomingCall(prm: OnIncomingCallParam) {
        callEventHandler.handleEvent(CallEventType.INCOMING_CALL_EVENT, prm)
        val wholeMsg = prm.rdata.configure(doFinally = SipRxData::delete, block = { wholeMsg })
        logger?.debug(
            ULogType.SdkFeature.Call,
            "Account onIncomingCall callId = ${prm.callId},\n$wholeMsg"
        )
    }

    override fun onInstantMessage(prm: OnInstantMessageParam) {
        val rdata = prm.rdata
        rdata.run {
            logger?.debug(
                ULogType.SdkFeature.Messaging,
                "Received params:\n" +
                        "prm.contactUri=${prm.contactUri},\n" +
                        "prm.contentType=${prm.contentType},\n" +
                        "prm.fromUri=${prm.fromUri},\n" +
                        "prm.toUri=${prm.toUri},\n" +
                        "prm.msgBody=${prm.msgBody},\n" +
                        "prm.rdata.info=${info},\n" +
                        "prm.rdata.srcAddress=${srcAddress},\n" +
                        "prm.rdata.wholeMsg=${wholeMsg}"
            )
        }
        // The rdata wrapper is deleted after logging and before prm reaches the call handler.
        rdata.delete()
        callEventHandler.handleEvent(CallEventType.CALL_MESSAGE_EVENT, prm)
    }

    /**
     * Token and event are wrapped into one OnOutOfDialogResponseParam for the handler.
     */
    override fun onOutOfDialogResponse(token: String?, event: SipEvent) {
        logger?.debug(
            ULogType.SdkFeature.AccountRequest,
            "Received out of dialog INFO response by token = $token"
        )
        accountEventHandler.handleEvent(
            AccountEventType.OUT_OF_DIALOG_RESPONSE,
            OnOutOfDialogResponseParam(token = token, event = event)
        )
    }

    /**
     * pjsua2's own handling runs first; the account handler then receives the raw prm.
     */
    override fun onRegStarted(prm: OnRegStartedParam) {
        super.onRegStarted(prm)
        logger?.debug(ULogType.SdkFeature.AccountRegistration, "onRegStarted")
        accountEventHandler.handleEvent(AccountEventType.REGISTRATION_STARTED_EVENT, prm)
        (if (prm.renew)
            AccountRegistrationEventType.REGISTRATION
        else AccountRegistrationEventType.UNREGISTRATION)
            .also {
                // The chosen type is only logged: renew true gives REGISTRATION, false gives
                // UNREGISTRATION.
                logger?.debug(ULogType.SdkFeature.AccountRegistration, "Reg started event = $it")
            }
    }

    override fun onRegState(prm: OnRegStateParam) {
        super.onRegState(prm)
        logger?.debug(ULogType.SdkFeature.AccountRegistration, "onRegState")
        accountEventHandler.handleEvent(AccountEventType.REGISTRATION_STATE_EVENT, prm)
        // The status code and reason are logged only after the handler has returned.
        logger?.debug(ULogType.SdkFeature.AccountRegistration, "Reg state event = ${prm.code}, Reason = ${prm.reason}")
    }
}
