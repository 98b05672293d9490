package net.evvotec.sip.data.model.messaging.xmpp

data class XmppConfiguration(
    var host: String?,
    var domain: String?,
    var login: String?,
    var port: Int,
    var password: String?
) {
    // Hash and text forms take the fields in the order host, port, domain, login, password.
    override fun hashCode(): Int {
        // All fields are vars, so changing one after insertion into a hashed collection moves its
        // hash. Null fields contribute 0.
        var result = host?.hashCode() ?: 0
        result = 31 * result + port
        result = 31 * result + (domain?.hashCode() ?: 0)
        result = 31 * result + (login?.hashCode() ?: 0)
        result = 31 * result + (password?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "XmppConfiguration(host=$host, port=$port, domain=$domain, login=$login, password=$password)"
}
