/*
 * The contract for making one SIP account and driving its registration and media options;
 * UAccountManager implements it over the account repository.
 */
package com.daldevo.usip.sdk.domain.manager

import com.daldevo.usip.sdk.domain.transport.SrtpPolicyType

interface AccountManager {
    fun setAccount(authName: String, username: String?, password: String, sipServer: String, sipServerPort: String)
    fun register(regExpiresSec: Long, changeType: Int, regRetryIntervalSec: Long)
    fun updateRegistration()
    fun setNack(isEnabled: Boolean)
    fun setSrtpPolicy(policy: SrtpPolicyType)
    fun destroy()
}
