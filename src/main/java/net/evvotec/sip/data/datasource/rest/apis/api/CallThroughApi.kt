/*
 * Retrofit call that posts PSTN settings for the current device and returns only completion.
 */
package net.evvotec.sip.data.datasource.rest.apis.api

import io.reactivex.Completable
import net.evvotec.sip.data.model.callthrough.DevicePSTNSettingsRequest
import retrofit2.http.Body
import retrofit2.http.POST

internal interface CallThroughApi {
    @POST("v2/devices/_me/pstn")
    fun updateDevicePSTNSettings(
        @Body request: DevicePSTNSettingsRequest
    ): Completable
}
