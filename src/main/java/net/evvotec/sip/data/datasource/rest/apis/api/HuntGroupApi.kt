/*
 * Retrofit calls for hunt group analytics: call status posted as a request body and returned as a
 * map keyed by string, and the status of one advanced group looked up by its numeric id.
 */
package net.evvotec.sip.data.datasource.rest.apis.api

import io.reactivex.Single
import net.evvotec.sip.data.model.contact.AdvancedGroupStatusEntity
import net.evvotec.sip.data.model.huntgroup.HuntGroupStatusRequest
import net.evvotec.sip.data.model.huntgroup.StatusByGUID
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface HuntGroupApi {
    @POST("analytics/calls/status")
    fun getHGStatus(
        @Body request: HuntGroupStatusRequest,
        @Query("dateFrom") dateFrom: String?,
        @Query("dateTo") dateTo: String?
    ): Single<Map<String, StatusByGUID>>

    @GET("analytics/group/{groupId}/status")
    fun getAdvancedGroupStatus(
        @Path("groupId") groupId: Int
    ): Single<AdvancedGroupStatusEntity>
}
