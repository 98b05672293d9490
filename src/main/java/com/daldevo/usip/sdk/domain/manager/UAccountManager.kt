/*
 * Each AccountManager call is handed to the account repository; only setAccount adds logic,
 * filling in values the caller does not give. setAccount reads the transport and audio QoS
 * settings when it runs, so they must be stored before the account is made.
 */
package com.daldevo.usip.sdk.domain.manager

import com.daldevo.usip.sdk.data.datasource.repository.AccountRepository
import com.daldevo.usip.sdk.data.datasource.storage.AudioConfigStorage
import com.daldevo.usip.sdk.data.datasource.storage.TransportStorage
import com.daldevo.usip.sdk.domain.events.account.AccountEventHandler
import com.daldevo.usip.sdk.domain.transport.SrtpPolicyType
import com.daldevo.usip.sdk.domain.transport.UTransportType

/**
 * Makes the account on the primary transport with the media QoS of the audio settings, and drives
 * its registration.
 */
internal class UAccountManager(
    private val accountRepository: AccountRepository,
    accountEventHandler: AccountEventHandler,
    private val transportStorage: TransportStorage,
    private val audioConfigStorage: AudioConfigStorage,
) : AccountManager {

    /**
     * A null username becomes an empty display name. With no primary transport stored, the account
     * uses UDP; with a stored TCP transport, it uses TCP.
     */
    override fun setAccount(authName: String, username: String?, password: String, sipServer: String, sipServerPort: String) {
        accountRepository.createAccount(
            authName = authName,
            displayName = username.orEmpty(),
            password = password,
            sipServer = sipServer,
            sipServerPort = sipServerPort,
            transportType = transportStorage.getPrimaryTransport()?.type ?: UTransportType.UDP,
            mediaQosType = audioConfigStorage.qosType,
        )
    }

    override fun register(regExpiresSec: Long, changeType: Int, regRetryIntervalSec: Long) {
        // The expiry, change type and retry interval pass through unchanged, with no range checks
        // here.
        accountRepository.registerAccount(regExpiresSec, changeType, regRetryIntervalSec)
    }

    override fun updateRegistration() {
        // Asks the repository to enable registration again, without new expiry or retry values.
        accountRepository.enableRegistration()
    }

    override fun setNack(isEnabled: Boolean) {
        accountRepository.setNackEnabled(isEnabled)
    }

    override fun setSrtpPolicy(policy: SrtpPolicyType) {
        accountRepository.setSrtpPolicy(policy)
    }

    override fun destroy() {
        // Clears only the repository's account; the transport and audio storages keep their
        // contents.
        accountRepository.clear()
    }
}
