/*
 * Internal contract for contact reads from the server: lookups return RxJava Singles, while
 * favorites and PPN updates and chunked add, update and delete go through the FavoritesPPNsWrapper
 * and ChunkWrapper objects it hands out.
 */
package net.evvotec.sip.data.datasource.rest.gateways.newcontacts

import io.reactivex.Single
import net.evvotec.sip.data.model.contact.ContactEntity
import net.evvotec.sip.data.model.contact.PrivateContactEntity

internal interface IContactGateway {

    fun getCurrentUserId(): Single<String>

    fun getContactById(identity: String): Single<ContactEntity>

    fun fetchContacts(skipCache: Boolean): Single<List<ContactEntity>>

    fun getFavoritesPPNsWrapper(): FavoritesPPNsWrapper

    fun getChunkWrapper(): ChunkWrapper

    /** The personal contacts and conference bridges that the contacts storage keeps. */
    fun getPrivateContacts(): Single<Array<PrivateContactEntity>>

    fun getAdvancedGroupStatus(scope: Int): Single<*>
}
