/*
 * Client event asking to turn meeting encryption on, carrying a hash and a salt that toJson
 * serialises through the shared JsonParser configuration.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.e2ee

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class RequestE2eeEnable(
    hash: String,
    salt: String
) : NodeClientEvent<RequestE2eeEnable.CryptoSaltAndHash>(
    "enable-meeting-encryption",
    CryptoSaltAndHash(hash, salt)
) {
    override fun toJson(): String? =
        JsonParser.json.encodeToString((data as? CryptoSaltAndHash))

    /**
     * The property names hash and salt become the JSON keys of the request body.
     */
    @Serializable
    class CryptoSaltAndHash(val hash: String, val salt: String)
}
