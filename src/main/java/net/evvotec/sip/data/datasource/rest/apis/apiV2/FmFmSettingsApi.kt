package net.evvotec.sip.data.datasource.rest.apis.apiV2

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.model.fmfm.FmFmSettingsEntity
import net.evvotec.sip.data.model.fmfm.ForwardTimeoutEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/** The user's Find-Me/Follow-Me settings and forward timeout, under the voice API's base URL. */
interface FmFmSettingsApi {
    @GET("v2/accounts/_me/users/_me/fmfm")
    fun getFmFmSettings(): Single<FmFmSettingsEntity>

    /** Answers with the settings as stored. */
    @PUT("v2/accounts/_me/users/_me/fmfm")
    fun applyFmFmSettings(@Body settings: FmFmSettingsEntity): Single<FmFmSettingsEntity>

    @GET("v2/accounts/_me/users/_me/fmfm/forward-timeout")
    fun getForwardTimeout(): Single<ForwardTimeoutEntity>

    /** Sets the forward timeout. */
    @PUT("v2/accounts/_me/users/_me/fmfm/forward-timeout")
    fun removeFmFmRule(@Body timeout: ForwardTimeoutEntity): Completable
}
