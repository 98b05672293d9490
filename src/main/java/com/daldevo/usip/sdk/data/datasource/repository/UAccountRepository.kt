/*
 * Keeps the SDK's single SIP account in AccountStorage and turns requests into changes on it:
 * creating and registering it, switching registration on or off, tuning the retry interval, and
 * setting SRTP and NACK. UAccount objects are built here with the event handlers and logger, while
 * AccountStorage decides which one is current. Most methods do nothing when storage holds no
 * account. Observers attach to the IP-change observable in SipConfigStorage, which registerAccount
 * notifies before touching the account. createAccount must run before registerAccount.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.data.datasource.storage.AccountStorage
import com.daldevo.usip.sdk.data.datasource.storage.SipConfigStorage
import com.daldevo.usip.sdk.domain.audio.UQosType
import com.daldevo.usip.sdk.domain.events.account.AccountEventHandler
import com.daldevo.usip.sdk.domain.events.account.AccountObserver
import com.daldevo.usip.sdk.domain.events.call.CallEventHandler
import com.daldevo.usip.sdk.domain.model.UAccount
import com.daldevo.usip.sdk.domain.model.UAccountConfig
import com.daldevo.usip.sdk.domain.transport.SrtpPolicyType
import com.daldevo.usip.sdk.domain.transport.UTransportType
import com.daldevo.usip.sdk.utils.extensions.useSwig
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import dagger.Lazy
import org.pjsip.pjsua2.AccountInfo
import org.pjsip.pjsua2.AccountRegConfig

/**
 * The event handlers come through Dagger Lazy, so they are only resolved when a UAccount is first
 * built.
 */
internal class UAccountRepository(
    private val accountStorage: AccountStorage,
    private val sipConfigStorage: SipConfigStorage,
    private val accountEventHandler: Lazy<AccountEventHandler>,
    private val callEventHandler: Lazy<CallEventHandler>,
    private val logger: SipLogger,
) : AccountRepository {
    override fun createAccount(
        authName: String,
        displayName: String,
        password: String,
        sipServer: String,
        sipServerPort: String,
        transportType: UTransportType,
        mediaQosType: UQosType
    ) {
        // Every new account starts with NACK off, SRTP disabled, and 60 s retry and expiry.
        // This replaces any stored account and does not register it.
        val accountConfig = UAccountConfig(
            authName = authName,
            displayName = displayName,
            password = password,
            sipServer = sipServer,
            transport = transportType,
            sipServerPort = sipServerPort,
            mediaQosType = mediaQosType,
            isNackEnabled = false,
            srtpPolicy = SrtpPolicyType.DISABLED,
            regRetryIntervalSec = 60L,
            regExpiresSec = 60L,
        )
        val account = UAccount(
            config = accountConfig,
            accountEventHandler = accountEventHandler.get(),
            callEventHandler = callEventHandler.get(),
            logger = logger,
        )
        accountStorage.setAccount(account)
    }

    /**
     * Observers live in SipConfigStorage rather than on the account, so they outlast the account
     * being replaced and receive the changeType passed to registerAccount.
     */
    override fun addObserver(observer: AccountObserver) {
        sipConfigStorage.getHandleIpChangeObservable().addObserver(observer)
    }

    override fun resetRetryRegistration() {
        logger.debug(
            type = ULogType.SdkFeature.AccountRegistration,
            value = "resetRetryRegistration",
        )
        val account = accountStorage.getAccount()
        val config = account?.config
        val registrationConfig = config?.getRegConfig()
        // This is null when there is no account or when getRegConfig returns null.
        val regRetryIntervalSec =
            registrationConfig?.useSwig(AccountRegConfig::delete) { retryIntervalSec }
        // The retry interval is restored only when the values differ, such as 0 left by
        // stopRetryRegistration against a stored 60. A null read also counts as different, so
        // modify still runs when getRegConfig gave null.
        if (account != null && config != null && regRetryIntervalSec != config.regRetryIntervalSec) {
            config.getRegConfig()?.useSwig(AccountRegConfig::delete) {
                retryIntervalSec = config.regRetryIntervalSec
            }
            account.modify(config)
        }
    }

    override fun removeObserver(observer: AccountObserver) {
        sipConfigStorage.getHandleIpChangeObservable().removeObserver(observer)
    }

    override fun getAccount(): UAccount? {
        return accountStorage.getAccount()
    }

    /**
     * These setters change only fields of the stored config and never call modify. They are
     * ignored when no account is stored.
     */
    override fun setSrtpPolicy(srtpPolicyType: SrtpPolicyType) {
        accountStorage.getAccount()?.config?.srtpPolicy = srtpPolicyType
    }

    override fun setNackEnabled(isNackEnabled: Boolean) {
        accountStorage.getAccount()?.config?.isNackEnabled = isNackEnabled
    }

    override fun stopRetryRegistration() {
        val account = accountStorage.getAccount()
        val config = account?.config
        val registrationConfig = config?.getRegConfig()
        val regRetryIntervalSec =
            registrationConfig?.useSwig(AccountRegConfig::delete) { retryIntervalSec }
        // Returning when retries are already 0 avoids calling modify again. A null read is not 0L,
        // so it falls through.
        if (config == null || regRetryIntervalSec == 0L) { return }
        // Writing 0 and applying it with modify turns retries off, and resetRetryRegistration can
        // later write config.regRetryIntervalSec back.
        config.getRegConfig()?.useSwig(AccountRegConfig::delete) { retryIntervalSec = 0 }
        accountStorage.getAccount()?.modify(config)
    }


    override fun disableRegistration() {
        accountStorage.getAccount()?.setRegistration(false)
    }

    override fun enableRegistration() {
        accountStorage.getAccount()?.setRegistration(true)
    }

    override fun registerAccount(
        regExpiresSec: Long,
        changeType: Int,
        regRetryIntervalSec: Long
    ) {
        // Observers hear changeType first, even when no account exists and only a warning follows.
        sipConfigStorage.getHandleIpChangeObservable().notifyObservers(changeType)

        val account = accountStorage.getAccount()

        // For a null account this comparison is false, so null reaches the last branch. An account
        // that was not yet created only gets the new intervals and prepareConfig.
        if (account?.wasCreated == false) {
            account.config.apply {
                this.regRetryIntervalSec = regRetryIntervalSec
                this.regExpiresSec = regExpiresSec
            }
            account.prepareConfig()
        } else if (account != null) {
            logger.warn(
                type = ULogType.SdkFeature.AccountRegistration,
                value = "Try to register account which is already was created. " +
                        "His reg state: ${account.info.useSwig(AccountInfo::delete) { regStatus }}. " +
                        "Let's register new one with same config."
            )
            // An already created account is not prepared again. Instead, a fresh UAccount gets a
            // field-by-field copy, so it shares no config object with the old one.
            val configCopy = account.config.run {
                UAccountConfig(
                    authName = authName,
                    displayName = displayName,
                    password = password,
                    sipServer = sipServer,
                    transport = transport,
                    sipServerPort = sipServerPort,
                    mediaQosType = mediaQosType,
                    isNackEnabled = isNackEnabled,
                    srtpPolicy = srtpPolicy,
                    regRetryIntervalSec = this.regRetryIntervalSec,
                    regExpiresSec = this.regExpiresSec,
                )
            }
            val newAccount = UAccount(
                config = configCopy,
                accountEventHandler = accountEventHandler.get(),
                callEventHandler = callEventHandler.get(),
                logger = logger
            )
            accountStorage.setAccount(newAccount)
            // The copy carried the old intervals, and these lines replace them. For example,
            // registerAccount(300, type, 30) turns 60/60 into a retry interval of 30 and an expiry
            // of 300.
            newAccount.config.apply {
                this.regRetryIntervalSec = regRetryIntervalSec
                this.regExpiresSec = regExpiresSec
            }
            newAccount.prepareConfig()
        } else {
            logger.warn(
                type = ULogType.SdkFeature.AccountRegistration,
                value = "Try to register account without any account in the storage",
            )
        }
    }

    /**
     * Observers in SipConfigStorage stay attached.
     */
    override fun clear() {
        accountStorage.clear()
    }
}
