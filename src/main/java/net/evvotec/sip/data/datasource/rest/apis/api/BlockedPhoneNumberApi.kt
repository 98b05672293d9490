/*
 * Retrofit calls to list, add and remove blocked phone numbers for the current user. All three
 * calls share one resource path and differ only by HTTP method.
 */
package net.evvotec.sip.data.datasource.rest.apis.api

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.model.blocked.BlockedPhoneNumberEntity
import net.evvotec.sip.data.model.blocked.BlockedPhoneNumberResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PUT
import retrofit2.http.Query

interface BlockedPhoneNumberApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/voice/v2/accounts/_me/users/_me/call-blocking")
    fun getBlockedPhoneNumbers(
        @Query("offset") offset: Int,
        @Query("count") count: Int
    ): Single<BlockedPhoneNumberResponse>

    @PUT("/voice/v2/accounts/_me/users/_me/call-blocking")
    fun blockPhoneNumber(@Body blockedPhoneNumber: BlockedPhoneNumberEntity): Completable

    @HTTP(method = "DELETE", path = "/voice/v2/accounts/_me/users/_me/call-blocking", hasBody = true)
    fun unblockPhoneNumber(@Body blockedPhoneNumber: BlockedPhoneNumberEntity): Completable

    companion object {
        /**
         * This is the largest Int value, so when it is used as count the client places no smaller
         * page limit.
         */
        const val PAGE_SIZE = Int.MAX_VALUE
    }
}
