/*
 * Retrofit call checking for contact center access. The leading slash resolves the path from the
 * host root.
 */
package net.evvotec.sip.data.datasource.rest.apis.api

import io.reactivex.Single
import net.evvotec.sip.data.model.teleagent.HasContactCenterResponse
import retrofit2.http.GET

internal interface ContactCenterApi {
    @GET("/PublicAPI/ContactCenter/UniteClient/api/v2/client")
    fun hasContactCenter(): Single<HasContactCenterResponse>
}
