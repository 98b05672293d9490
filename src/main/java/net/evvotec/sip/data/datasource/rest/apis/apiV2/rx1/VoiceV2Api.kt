package net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1

import net.evvotec.sip.data.model.callrating.CallRating
import net.evvotec.sip.data.model.quality.fireflow.FireFlowServer
import net.evvotec.sip.data.model.settings.callerid.CallerIdEntity
import net.evvotec.sip.data.model.settings.callerid.CallerIdList
import net.evvotec.sip.data.model.settings.callerid.CallerIdNewNumber
import net.evvotec.sip.data.model.settings.huntgroups.HuntGroupsEntity
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import rx.Completable
import rx.Single

/** The user's voice settings (caller id, hunt groups), call ratings and SIP device, under the voice API's base URL. */
interface VoiceV2Api {
    /** The number shown to the people the user calls. */
    @GET("v2/accounts/_me/users/_me/caller-id")
    fun callerId(): Single<CallerIdEntity>

    /** The numbers the user may show. */
    @GET("v2/accounts/_me/users/_me/caller-id/numbers")
    fun callerIdList(): Single<CallerIdList>

    @PUT("v2/accounts/_me/users/_me/caller-id")
    fun updateCallerId(@Body number: CallerIdNewNumber): Completable

    @GET("v2/accounts/_me/users/_me/hunt-groups")
    fun huntGroups(): Single<HuntGroupsEntity>

    /** The user starts taking the group's calls. */
    @PUT("v2/accounts/_me/users/_me/hunt-groups/{id}/membership")
    fun joinHuntGroup(@Path("id") huntGroupId: String): Completable

    @DELETE("v2/accounts/_me/users/_me/hunt-groups/{id}/membership")
    fun leaveHuntGroup(@Path("id") huntGroupId: String): Completable

    @POST("v2/accounts/_me/users/_me/call-ratings")
    fun sendCallRating(@Body callRating: CallRating): Completable

    /** Registers this device for SIP again, so the server issues its SIP configuration anew. */
    @POST("sip-devices")
    fun refreshSipConfiguration(): Completable

    /** The FireFlow server that takes this user's call-quality reports. */
    @GET("v2/accounts/_me/users/_me/utility/fireflow")
    fun fireFlow(): Single<FireFlowServer>
}
