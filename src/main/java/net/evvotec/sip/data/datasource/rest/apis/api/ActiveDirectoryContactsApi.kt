/*
 * Retrofit declarations for the address-book v3 contacts endpoints, each returning an RxJava
 * Single. The listing calls take a Cache-Control header, and HEADER_NO_CACHE can be passed to ask
 * for a fresh response. The scope variants differ only by the query string fixed in their paths.
 */
package net.evvotec.sip.data.datasource.rest.apis.api

import io.reactivex.Single
import net.evvotec.sip.data.model.contact.ContactEntity
import net.evvotec.sip.data.model.contact.ContactResultsEntity
import net.evvotec.sip.data.model.contact.CurrentContactAccount
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ActiveDirectoryContactsApi {
    @GET("address-book/v3/contacts")
    fun getContacts(
        @Header("Cache-Control") cacheControlHeader: String? = NO_HEADER
    ): Single<ContactResultsEntity>

    @GET("address-book/v3/contacts?scope=all")
    fun getAllContacts(
        @Header("Cache-Control") cacheControlHeader: String
    ): Single<ContactResultsEntity>

    @GET("address-book/v3/contacts?scope=private.external")
    fun getExternalContacts(
        @Header("Cache-Control") cacheControlHeader: String
    ): Single<ContactResultsEntity>

    @GET("address-book/v3/contacts")
    fun searchContacts(
        @Query("query") query: String
    ): Single<ContactResultsEntity>

    @GET("address-book/v3/contacts/{userId}")
    fun getContactDetails(
        @Path("userId") userId: String
    ): Single<ContactEntity>

    /**
     * The fields=id query limits the response to the id of the current account.
     */
    @GET("address-book/v3/contacts/_me?fields=id")
    fun getCurrentUserId(): Single<CurrentContactAccount>

    companion object {
        const val HEADER_NO_CACHE = "no-cache"

        // Retrofit skips headers whose value is null, so passing this means no Cache-Control
        // header is sent.
        val NO_HEADER: String? = null
    }
}
