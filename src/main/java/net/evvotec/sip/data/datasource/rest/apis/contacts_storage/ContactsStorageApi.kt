/*
 * Retrofit interface: each call is built from the relative path in its annotation. Reads are a
 * Single and writes a Completable, which completes once the request succeeds.
 */
package net.evvotec.sip.data.datasource.rest.apis.contacts_storage

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.model.contact.PrivateContactEntity
import net.evvotec.sip.data.model.contact.PrivateContactEntityArray
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The user's personal contacts kept on the server; one endpoint takes additions, updates and deletions. */
internal interface ContactsStorageApi {
    @GET("contacts")
    fun getContacts(): Single<Array<PrivateContactEntity>>

    /**
     * All three writes POST the same body type to the same path. ContactsStorage fills only its
     * inserted, updated or deleted field (source ids for deletions), and that field alone tells
     * the server the kind of change.
     */
    @POST("contacts")
    fun addContacts(@Body contacts: PrivateContactEntityArray): Completable

    @POST("contacts")
    fun updateContacts(@Body contacts: PrivateContactEntityArray): Completable

    @POST("contacts")
    fun deleteContacts(@Body contacts: PrivateContactEntityArray): Completable
}
