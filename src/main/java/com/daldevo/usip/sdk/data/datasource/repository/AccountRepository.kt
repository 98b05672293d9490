/*
 * Contract for the SIP account: creating it from credentials, server and transport settings,
 * reading it back, notifying observers, controlling registration and its retries, setting SRTP and
 * NACK options, and clearing it.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.domain.audio.UQosType
import com.daldevo.usip.sdk.domain.events.account.AccountObserver
import com.daldevo.usip.sdk.domain.model.UAccount
import com.daldevo.usip.sdk.domain.transport.SrtpPolicyType
import com.daldevo.usip.sdk.domain.transport.UTransportType

interface AccountRepository {
    /**
     * The server port is taken as a String rather than a number, so any parsing or checking is
     * left to the implementation.
     */
    fun createAccount(
        authName: String,
        displayName: String,
        password: String,
        sipServer: String,
        sipServerPort: String,
        transportType: UTransportType,
        mediaQosType: UQosType,
    )
    fun getAccount(): UAccount?
    fun addObserver(observer: AccountObserver)
    fun removeObserver(observer: AccountObserver)
    fun registerAccount(regExpiresSec: Long, changeType: Int, regRetryIntervalSec: Long)
    fun enableRegistration()
    fun disableRegistration()
    fun resetRetryRegistration()
    fun stopRetryRegistration()
    fun setSrtpPolicy(srtpPolicyType: SrtpPolicyType)
    fun setNackEnabled(isNackEnabled: Boolean)
    fun clear()
}
