package net.evvotec.sip.data.datasource.rest.gateways.newcontacts

import io.reactivex.internal.operators.single.SingleSubscribeOn

/**
 * Contact reads run through these calls, while syncs go through the two wrappers.
 */
interface IContactGateway {

    fun getCurrentUserId(): SingleSubscribeOn<*>

    fun getContactById(contactId: String): SingleSubscribeOn<*>

    fun fetchContacts(refresh: Boolean): SingleSubscribeOn<*>

    fun getFavoritesPPNsWrapper(): FavoritesPPNsWrapper

    fun getChunkWrapper(): ChunkWrapper

    fun getAdvancedGroupStatus(extensionId: Int): SingleSubscribeOn<*>
}
