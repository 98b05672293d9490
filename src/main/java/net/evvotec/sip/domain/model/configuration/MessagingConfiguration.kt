/*
 * Holds a messaging account's server, login, password, port and optional domain, and turns them
 * into JSON. equals and hashCode cover all five fields, so two configurations that differ only in
 * password are unequal. password is the only mutable field, so changing it after the object is
 * used as a hash key changes its hashCode.
 */
package net.evvotec.sip.domain.model.configuration

import net.evvotec.sipdata.utils.TextUtil
import org.json.JSONObject

class MessagingConfiguration(
    val server: String,
    val login: String,
    var password: String,
    val port: Int,
    val domain: String?
) {
    /**
     * Domain is written only when TextUtil.isEmpty(domain) is false; the other four keys are always
     * present.
     */
    fun toJson(): String {
        val json = JSONObject()
        json.put("Server", server)
        json.put("Port", port)
        json.put("Login", login)
        json.put("Password", password)
        if (!TextUtil.isEmpty(domain)) json.put("Domain", domain)
        return json.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagingConfiguration) return false
        if (server != other.server) return false
        if (port != other.port) return false
        if (login != other.login) return false
        if (password != other.password) return false
        if (domain != other.domain) return false
        return true
    }

    /**
     * Fields are folded in the same order equals checks them, each step multiplying by 31; a null
     * domain adds 0.
     */
    override fun hashCode(): Int {
        var result = server.hashCode()
        result = 31 * result + port
        result = 31 * result + login.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + (domain?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MessagingConfiguration(server=$server, port=$port, login=$login, password=$password, _domain=$domain)"
    }

    /** The same configuration with the password left out, for the log. */
    fun toLoggable(): MessagingConfiguration = MessagingConfiguration(server, login, "", port, domain)

    companion object
}
