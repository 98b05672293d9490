/*
 * Tracks whether the account is registering or unregistering and reports the server's answer
 * through the listener holder. A registration-start report records the direction in eventType, and
 * each later state report is read against the last recorded direction, so start reports must
 * arrive before their state reports. A registration outcome also drives the repository's retry
 * policy, while an unregistration outcome is only reported. Any other event type throws
 * IllegalStateException.
 */
package com.daldevo.usip.sdk.domain.events.account

import com.daldevo.usip.sdk.data.datasource.repository.AccountRepository
import com.daldevo.usip.sdk.domain.events.EventHandler
import com.daldevo.usip.sdk.domain.events.SipEventListenerSafeHolder
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import org.pjsip.pjsua2.OnRegStartedParam
import org.pjsip.pjsua2.OnRegStateParam

/**
 * Reports the outcome of a registration or unregistration. A registration the server refuses for
 * the credentials (401, 403) or the user (404) stops the retries; a successful one restores them.
 */
internal class AccountRegistrationEventHandler(
    private val accountRepository: AccountRepository,
    private val listener: SipEventListenerSafeHolder,
    private val logger: SipLogger,
) : EventHandler {

    /**
     * Written by start reports and read by state reports, which may arrive on different threads;
     * volatile makes the latest write visible. It starts as REGISTRATION, so a state report with
     * no earlier start report counts as a registration.
     */
    @Volatile
    private var eventType = AccountRegistrationEventType.REGISTRATION

    override fun handleEvent(event: Any) {
        when (event) {
            is OnRegStartedParam -> eventType =
                if (event.renew) AccountRegistrationEventType.REGISTRATION else AccountRegistrationEventType.UNREGISTRATION
            is OnRegStateParam -> {
                val code = event.code
                val reason = event.reason
                val message = event.rdata?.wholeMsg
                val success = code in 200..299
                logger.info(ULogType.SdkFeature.AccountRegistration, "$eventType answered $code $reason")
                when (eventType) {
                    AccountRegistrationEventType.REGISTRATION -> if (success) {
                        accountRepository.resetRetryRegistration()
                        listener.onTwoTexts(code, reason, message)
                    } else {
                        // Example: a 403 first stops the retries and is then reported; a 408 or
                        // 503 is only reported and leaves the retries as they are.
                        if (code == 401 || code == 403 || code == 404) accountRepository.stopRetryRegistration()
                        listener.onDetailTexts(code, reason, message)
                    }
                    AccountRegistrationEventType.UNREGISTRATION ->
                        if (success) listener.onCodeTwoTexts(code, reason, message) else listener.onTextPair(code, reason, message)
                }
            }
            else -> throw IllegalStateException("Unsupported event data type ${event::class.java.simpleName}")
        }
    }

    override fun clear() {
    }
}
