package net.evvotec.sip.data.datasource.rest.apis.contacts_storage

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.model.contact.PrivateContactEntity
import net.evvotec.sip.data.model.contact.mobile.ContactsSourceInfo
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * Reads the user's personal contacts kept on the server (the contacts storage), and the mark of
 * the device whose phone book is their source.
 */
internal interface ContactsSourceApi {
    @GET("contacts")
    fun getContacts(): Single<Array<PrivateContactEntity>>

    /** Whether this device is the contacts source, and whether another device is. */
    @GET("source")
    fun getSourceInfo(): Single<ContactsSourceInfo>

    /** Marks this device as the contacts source. */
    @PUT("source")
    fun registerSource(): Completable

    /** Drops this device's contacts source mark. */
    @DELETE("source")
    fun releaseSource(): Completable
}
