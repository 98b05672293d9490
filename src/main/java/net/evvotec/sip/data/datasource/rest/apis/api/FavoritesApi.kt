/*
 * Retrofit calls to read and update the favorites and PPN list. The update is posted to the same
 * path as the read, and the response is decoded into the same list type.
 */
package net.evvotec.sip.data.datasource.rest.apis.api

import io.reactivex.Single
import net.evvotec.sip.data.model.contact.FavoritesAndPPNListEntity
import net.evvotec.sip.data.model.contact.FavoritesAndPPNUpdateListEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface FavoritesApi {
    @GET("v2/favorites")
    fun getFavoritesAndPPN(
        @Header("Cache-Control") cache: String?
    ): Single<FavoritesAndPPNListEntity>

    @POST("v2/favorites")
    fun updateFavoritesAndPPN(
        @Body updateList: FavoritesAndPPNUpdateListEntity
    ): Single<FavoritesAndPPNListEntity>
}
