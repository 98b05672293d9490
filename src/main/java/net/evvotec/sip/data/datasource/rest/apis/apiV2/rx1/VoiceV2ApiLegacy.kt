package net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1

import com.google.gson.JsonObject
import net.evvotec.sip.data.model.settings.PushData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Url
import rx.Completable
import rx.Single

/** The voice service's older endpoints: SIP provisioning and the push subscription. */
interface VoiceV2ApiLegacy {
    /** The provisioning data at the URL the service gave. */
    @GET
    fun getProvisioningData(@Url url: String): Single<JsonObject>

    @GET("users/getProvisioningUrl")
    fun getProvisioningUrl(): Single<String>

    /** A null subscription is sent as an empty body, which ends the subscription. */
    @PUT("users/subscribeToPush")
    fun subscribeToPush(@Body pushData: PushData?): Completable
}
