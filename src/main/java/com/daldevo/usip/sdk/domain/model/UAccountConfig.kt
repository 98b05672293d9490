/*
 * Holds the settings of one SIP account and copies them into pjsua2 account structures through
 * small function objects, one each for the SIP, media and registration parts. Each nested native
 * object is reached through useAndDelete together with its matching delete function, and the
 * helper then writes the account's values into that object. Proxy routing is added only for TLS or
 * TCP, and NACK feedback only when isNackEnabled is set. The class also extends AccountConfig, but
 * equality and hashing look only at its eleven constructor properties.
 */
package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.domain.audio.UQosType
import com.daldevo.usip.sdk.domain.transport.SrtpPolicyType
import com.daldevo.usip.sdk.domain.transport.UTransportType
import com.daldevo.usip.sdk.utils.extensions.useAndDelete
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.AccountMediaConfig
import org.pjsip.pjsua2.AccountSipConfig
import org.pjsip.pjsua2.AccountRegConfig
import org.pjsip.pjsua2.AuthCredInfo
import org.pjsip.pjsua2.AuthCredInfoVector
import org.pjsip.pjsua2.RtcpFbCap
import org.pjsip.pjsua2.RtcpFbCapVector
import org.pjsip.pjsua2.RtcpFbConfig
import org.pjsip.pjsua2.StringVector
import org.pjsip.pjsua2.TransportConfig

/**
 * The four var properties can be changed after construction and take part in equals and hashCode,
 * so an instance held as a map key or set element must not be changed while it is stored.
 */
class UAccountConfig(
    val authName: String,
    val displayName: String,
    val password: String,
    val sipServer: String,
    val sipServerPort: String,
    val transport: UTransportType,
    val mediaQosType: UQosType,
    var isNackEnabled: Boolean,
    var srtpPolicy: SrtpPolicyType,
    var regRetryIntervalSec: Long,
    var regExpiresSec: Long
) : AccountConfig() {

    override fun toString(): String {
        return (
            "UAccountConfig(authName=" + authName +
                ", displayName=" + displayName +
                ", password=" + password +
                ", sipServer=" + sipServer +
                ", sipServerPort=" + sipServerPort +
                ", transport=" + transport +
                ", mediaQosType=" + mediaQosType +
                ", isNackEnabled=" + isNackEnabled +
                ", srtpPolicy=" + srtpPolicy +
                ", regRetryIntervalSec=" + regRetryIntervalSec +
                ", regExpiresSec=" + regExpiresSec + ")"
            )
    }

    /**
     * Compares only the constructor properties, in the same order hashCode mixes them; state
     * inherited from AccountConfig is not compared, so two instances with equal properties are
     * equal even if their native config differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is UAccountConfig) {
            return false
        }

        if (authName != other.authName) {
            return false
        }

        if (displayName != other.displayName) {
            return false
        }

        if (password != other.password) {
            return false
        }

        if (sipServer != other.sipServer) {
            return false
        }

        if (sipServerPort != other.sipServerPort) {
            return false
        }

        if (transport != other.transport) {
            return false
        }

        if (mediaQosType != other.mediaQosType) {
            return false
        }

        if (isNackEnabled != other.isNackEnabled) {
            return false
        }

        if (srtpPolicy != other.srtpPolicy) {
            return false
        }

        if (regRetryIntervalSec != other.regRetryIntervalSec) {
            return false
        }

        return regExpiresSec == other.regExpiresSec
    }

    /**
     * Folds each property in with multiplier 31 using Int arithmetic that wraps on overflow; any
     * property added to or removed from equals must be mirrored here so that equal objects keep
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = authName.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + sipServer.hashCode()
        result = 31 * result + sipServerPort.hashCode()
        result = 31 * result + transport.hashCode()
        result = 31 * result + mediaQosType.hashCode()
        result = 31 * result + isNackEnabled.hashCode()
        result = 31 * result + srtpPolicy.hashCode()
        result = 31 * result + regRetryIntervalSec.hashCode()
        result = 31 * result + regExpiresSec.hashCode()
        return result
    }

    /**
     * Applied to an AccountSipConfig, it returns whatever useAndDelete yields for the credential
     * step, so the result of adding the proxy is not part of the returned value.
     */
    internal class PrepareConfig2(private val account: UAccountConfig, private val proxyHost: String) :
        (AccountSipConfig) -> Boolean {
        override fun invoke(accSipConfig: AccountSipConfig): Boolean {
            // Connection-oriented transports route signalling through the proxy
            if (account.transport === UTransportType.TLS || account.transport === UTransportType.TCP) {
                // UDP and any other transport leave the proxy list as it is.
                accSipConfig.proxies.useAndDelete(
                        StringVector::delete,
                        PrepareConfig22(proxyHost, account)
                )
            }
            return accSipConfig.authCreds.useAndDelete(
                    AuthCredInfoVector::delete,
                    PrepareConfig24(account)
            )
        }
    }

    internal class PrepareConfig22(private val proxyHost: String, private val account: UAccountConfig) :
        (StringVector) -> Boolean {
        override fun invoke(stringVector: StringVector): Boolean {
            // For example, proxyHost "host1" with a transportName of "tls" adds
            // "sip:host1;hide;transport=tls".
            return stringVector.add(
                    "sip:$proxyHost;hide;transport=${account.transport.transportName}"
            )
        }
    }

    internal class PrepareConfig24(private val account: UAccountConfig) :
        (AuthCredInfoVector) -> Boolean {
        override fun invoke(vector: AuthCredInfoVector): Boolean {
            // Clearing first leaves exactly one credential even if the vector already held
            // entries, so repeated calls do not pile up duplicates.
            vector.clear()
            // Realm "*" lets the credential answer a challenge from any realm, and data type 0
            // marks the last argument as a plain-text password.
            return vector.add(
                    AuthCredInfo(
                            "Digest",
                            "*",
                            account.authName,
                            0,
                            account.password
                    )
            )
        }
    }

    internal class PrepareConfig4(private val account: UAccountConfig) :
        (AccountMediaConfig) -> Unit {
        override fun invoke(mediaConfig: AccountMediaConfig) {
            // Both the SRTP use mode and the secure-signalling requirement come from the single
            // chosen policy.
            mediaConfig.srtpUse = account.srtpPolicy.srtpUse
            mediaConfig.srtpSecureSignaling = account.srtpPolicy.secureSignaling

            // When NACK is off, the feedback config is left untouched, so whatever it already
            // holds stays in effect.
            if (account.isNackEnabled) {
                mediaConfig.rtcpFbConfig.useAndDelete(RtcpFbConfig::delete, SetNack2(account))
            }
            // QoS is applied to the media transport whether or not NACK is enabled.
            mediaConfig.transportConfig.useAndDelete(TransportConfig::delete, PrepareConfig42(account))
        }
    }

    internal class PrepareConfig42(private val account: UAccountConfig) :
        (TransportConfig) -> Unit {
        override fun invoke(transportConfig: TransportConfig) {
            transportConfig.qosType = account.mediaQosType.qosType
        }
    }

    internal class PrepareConfig6(private val registrarUri: String, private val account: UAccountConfig) :
        (AccountRegConfig) -> Unit {
        override fun invoke(accountConfig: AccountRegConfig) {
            // regExpiresSec is written to timeoutSec, the registration expiry, and
            // regRetryIntervalSec to the wait before retrying a failed registration.
            accountConfig.registrarUri = registrarUri
            accountConfig.retryIntervalSec = account.regRetryIntervalSec
            accountConfig.timeoutSec = account.regExpiresSec
        }
    }

    internal class SetNack2(private val account: UAccountConfig) : (RtcpFbConfig) -> Unit {
        override fun invoke(rtcpFbConfig: RtcpFbConfig) {
            rtcpFbConfig.caps.useAndDelete(RtcpFbCapVector::delete, SetNack22())
            // Clearing dontUseAvpf turns AVPF on, which RTCP feedback such as NACK relies on.
            rtcpFbConfig.dontUseAvpf = false
        }
    }

    internal class SetNack22 : (RtcpFbCapVector) -> Boolean {
        override fun invoke(rtcpFbCapVector: RtcpFbCapVector): Boolean {
            // Clearing first leaves the vector holding only the single NACK capability added
            // below.
            rtcpFbCapVector.clear()

            // NACK feedback for all codecs
            val rtcpFbCap = RtcpFbCap().also {
                it.type = 1
                it.codecId = "*"
            }
            return rtcpFbCapVector.add(rtcpFbCap)
        }
    }
}
