/*
 * Client event sending a meeting crypto key hash for comparison. The hash is wrapped in
 * CryptoKeyHash and serialised to JSON by toJson.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.e2ee

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class RequestE2eeVerify(
    hash: String
) : NodeClientEvent<RequestE2eeVerify.CryptoKeyHash>(
    "compare-meeting-crypto-key-hash",
    CryptoKeyHash(hash)
) {
    override fun toJson(): String? =
        JsonParser.json.encodeToString((data as? CryptoKeyHash))

    /**
     * Encodes as an object with a single hash key holding the given string.
     */
    @Serializable
    class CryptoKeyHash(val hash: String)
}
