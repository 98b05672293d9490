/*
 * Holds a SIP account's credentials, server, codec and transport settings, writes them to JSON and
 * reads them back, and is Serializable. The companion's fromJson reads the same keys toJson
 * writes, and parseIntArray turns the codec arrays back into IntArrays. Transport, address and
 * port are computed on each read from srtp, secure, localSipTransport, sipTransport and serverPort
 * rather than stored. localSipTransport, secure and localPort are mutable and take part in equals
 * and hashCode, so changing them changes an instance's hash.
 */
package net.evvotec.sip.domain.model.configuration

import net.evvotec.sip.domain.model.sip.SipTransportType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class SipConfiguration(
    val displayName: String?, val phoneId: String, val phonePassword: String,
    val serverUrl: String, val serverPort: Int,
    val resyncPeriod: Long,
    val sipTransport: String, val srtp: Boolean, val codecOrder: IntArray,
    val codecOrder3G: IntArray,
    registerExpiration: Int, val configurationVersion: String?,
    val appVersion: Int, var localPort: Int,
) : Serializable {
    /**
     * Not in the constructor or the JSON. Once set, it overrides sipTransport in transportType
     * unless srtp is on, and a UDP value makes getSipPort return 5060.
     */
    var localSipTransport: SipTransportType? = null
    /**
     * Defaults to false and is not written to JSON. When true, getServerAddress and getSipPort use
     * port 5061 whatever the transport.
     */
    var secure: Boolean = false
    /**
     * Values from 1 to 3600 are kept; anything else, including 0 and negatives, becomes 90. For
     * example, 7200 gives 90 and 600 stays 600. The constructor parameter has the same name, and
     * toJson writes this clamped value.
     */
    val registerExpiration: Int = if (registerExpiration > 0 && registerExpiration <= 3600) registerExpiration else 90

    /**
     * localIp, userDomain, stunServer, stunServerPort and outboundServerPort are fixed values;
     * neither the constructor nor fromJson can set them.
     */
    val localIp: String = "0.0.0.0"

    val userDomain: String = ""

    val stunServer: String = ""
    val stunServerPort: Int = 5060

    val outboundServerPort: Int = 5060

    /**
     * userName and authName both copy phoneId, and password copies phonePassword, once at
     * construction.
     */
    val userName: String = phoneId
    val authName: String = phoneId

    val password: String = phonePassword

    /**
     * When secure, the result is always serverUrl:5061. Otherwise TLS and TCP get
     * serverUrl:serverPort, and UDP gets serverUrl without a port. For example, serverPort 5080
     * with TCP and secure false gives serverUrl:5080.
     */
    fun getServerAddress(): String {
        return if (secure) "${serverUrl}:5061" else {
            when (transportType) {
                SipTransportType.TLS, SipTransportType.TCP -> "${serverUrl}:$serverPort"
                else -> serverUrl
            }
        }
    }

    /**
     * This reads localSipTransport, not transportType. UDP that comes only from sipTransport
     * "UDPOnly" therefore still returns serverPort, not 5060.
     */
    fun getSipPort(): Int {
        return if (secure) 5061 else {
            if (localSipTransport == SipTransportType.UDP) 5060
            else serverPort
        }
    }

    /**
     * srtp takes priority and forces TLS. Otherwise a non-null localSipTransport is used; failing
     * that, sipTransport is mapped, and unknown or empty strings fall back to UDP. For example,
     * srtp false, localSipTransport null and "TCPOnly" give TCP.
     */
    val transportType: SipTransportType
        get() {
            if (srtp) {
                return SipTransportType.TLS
            }
            return localSipTransport
                ?: when (sipTransport) {
                    "UDPOnly" -> SipTransportType.UDP
                    "TCPOnly" -> SipTransportType.TCP
                    "TLS" -> SipTransportType.TLS
                    else -> SipTransportType.UDP
                }
        }

    /**
     * Writes the constructor inputs but not localSipTransport or secure, so those two return to
     * their defaults after a fromJson round trip. A null displayName or configurationVersion
     * leaves its key out, and fromJson then reads it back as an empty string.
     */
    fun toJson(): String {
        return JSONObject().apply {
            put("DisplayName", displayName)
            put("PhoneID", phoneId)
            put("Password", phonePassword)
            put("ServerUrl", serverUrl)
            put("LocalPort", localPort)
            put("ServerPort", serverPort)
            // Codec arrays are written as JSON arrays in their stored order.
            put("CodecOrder", JSONArray().apply {
                codecOrder.forEach { value ->
                    put(value)
                }
            })
            put("CodecOrder3G", JSONArray().apply {
                codecOrder3G.forEach { value ->
                    put(value)
                }
            })
            put("RegisterExpiration", registerExpiration)
            put("appVersion", appVersion)
            put("version", configurationVersion)
            put("SipResyncPeriod", resyncPeriod)
            put("SipTransport", sipTransport)
            put("srtp", srtp)
        }.toString()
    }

    /**
     * Codec arrays are compared by content, not by reference; the fixed and copied fields are
     * compared as well.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other also fails this check.
        if (javaClass != other?.javaClass) return false

        other as SipConfiguration

        if (displayName != other.displayName) return false
        if (phoneId != other.phoneId) return false
        if (phonePassword != other.phonePassword) return false
        if (serverUrl != other.serverUrl) return false
        if (serverPort != other.serverPort) return false
        if (resyncPeriod != other.resyncPeriod) return false
        if (sipTransport != other.sipTransport) return false
        if (srtp != other.srtp) return false
        if (!codecOrder.contentEquals(other.codecOrder)) return false
        if (!codecOrder3G.contentEquals(other.codecOrder3G)) return false
        if (configurationVersion != other.configurationVersion) return false
        if (appVersion != other.appVersion) return false
        if (localPort != other.localPort) return false
        if (secure != other.secure) return false
        if (registerExpiration != other.registerExpiration) return false
        if (localIp != other.localIp) return false
        if (localPort != other.localPort) return false
        if (localSipTransport != other.localSipTransport) return false
        if (userDomain != other.userDomain) return false
        if (stunServer != other.stunServer) return false
        if (stunServerPort != other.stunServerPort) return false
        if (null != null) return false
        if (outboundServerPort != other.outboundServerPort) return false
        if (userName != other.userName) return false
        if (authName != other.authName) return false
        if (password != other.password) return false

        return true
    }

    /**
     * Follows the fields equals compares and uses contentHashCode for the arrays, so equal codec
     * contents give equal hashes; a null nullable field adds 0.
     */
    override fun hashCode(): Int {
        var result = displayName?.hashCode() ?: 0
        result = 31 * result + phoneId.hashCode()
        result = 31 * result + phonePassword.hashCode()
        result = 31 * result + serverUrl.hashCode()
        result = 31 * result + serverPort
        result = 31 * result + resyncPeriod.hashCode()
        result = 31 * result + sipTransport.hashCode()
        result = 31 * result + srtp.hashCode()
        result = 31 * result + codecOrder.contentHashCode()
        result = 31 * result + codecOrder3G.contentHashCode()
        result = 31 * result + (configurationVersion?.hashCode() ?: 0)
        result = 31 * result + appVersion
        result = 31 * result + localPort
        result = 31 * result + secure.hashCode()
        result = 31 * result + registerExpiration
        result = 31 * result + localIp.hashCode()
        result = 31 * result + localPort
        result = 31 * result + (localSipTransport?.hashCode() ?: 0)
        result = 31 * result + userDomain.hashCode()
        result = 31 * result + stunServer.hashCode()
        result = 31 * result + stunServerPort
        result = 31 * result + 0
        result = 31 * result + outboundServerPort
        result = 31 * result + userName.hashCode()
        result = 31 * result + authName.hashCode()
        result = 31 * result + password.hashCode()
        return result
    }

    override fun toString(): String {
        return "SipConfiguration(\n" +
                "displayName=$displayName,\n" +
                "phoneId='$phoneId',\n" +
                "phonePassword='$phonePassword',\n" +
                "serverUrl='$serverUrl',\n" +
                "serverPort=$serverPort,\n" +
                "configurationVersion=$configurationVersion,\n" +
                "appVersion=${appVersion},\n" +
                "localPort=$localPort,\n" +
                "codecOrder=${codecOrder.contentToString()},\n" +
                "codecOrder3G=${codecOrder3G.contentToString()},\n" +
                "registerExpiration=$registerExpiration,\n" +
                "localIp='$localIp',\n" +
                "localSipPort=$localPort,\n" +
                "userDomain='$userDomain',\n" +
                "stunServer='$stunServer',\n" +
                "stunServerPort=$stunServerPort,\n" +
                "outboundServer=null,\n" +
                "outboundServerPort=$outboundServerPort,\n" +
                "userName='$userName',\n" +
                "authName='$authName',\n" +
                "password='$password',\n" +
                "callDomain='${getServerAddress()}', \n" +
                "sipServerPort=${getSipPort()}, \n" +
                "localSipTransport=$localSipTransport,\n" +
                "sipTransport=$sipTransport,\n" +
                "transport=${
                    when (transportType) {
                        SipTransportType.UDP -> "UDP"
                        SipTransportType.TCP -> "TCP"
                        SipTransportType.TLS -> "TLS"
                    }
                }, \n" +
                "resyncPeriod=$resyncPeriod, \n" +
                "srtp=$srtp)"
    }

    companion object {
        /**
         * A null array gives an empty IntArray. getInt throws JSONException when an element can't
         * be read as an int.
         */
        fun parseIntArray(array: JSONArray?): IntArray {
            val result = IntArray(array?.length() ?: 0)
            if (array != null) {
                for (i in 0 until array.length()) result[i] = array.getInt(i)
            }
            return result
        }

        @Throws(JSONException::class)
        fun fromJson(source: String?): SipConfiguration {
            // Null or empty input is rejected with a JSONException before any parsing.
            if (source.isNullOrEmpty()) {
                throw JSONException("Empty source")
            }
            // Malformed JSON text makes this constructor throw JSONException.
            val json = JSONObject(source)
            // PhoneID, Password, ServerUrl, LocalPort, ServerPort and RegisterExpiration are
            // required, and get* throws if one is missing. The other keys fall back to opt
            // defaults: missing codec arrays become empty arrays, appVersion and SipResyncPeriod
            // become 0, srtp becomes false, and strings become empty. A missing SipTransport
            // therefore resolves to UDP.
            return SipConfiguration(
                displayName = json.optString("DisplayName"),
                phoneId = json.getString("PhoneID"), phonePassword = json.getString("Password"),
                serverUrl = json.getString("ServerUrl"),
                localPort = json.getInt("LocalPort"),
                serverPort = json.getInt("ServerPort"),
                codecOrder = parseIntArray(json.optJSONArray("CodecOrder")),
                codecOrder3G = parseIntArray(json.optJSONArray("CodecOrder3G")),
                registerExpiration = json.getInt("RegisterExpiration"),
                appVersion = json.optInt("appVersion", 0),
                configurationVersion = json.optString("version"),
                resyncPeriod = json.optLong("SipResyncPeriod"),
                sipTransport = json.optString("SipTransport"),
                srtp = json.optBoolean("srtp")
            )
        }
    }
}
