/*
 * Retrofit calls for uploading an avatar and checking whether the current user may upload one.
 */
package net.evvotec.sip.data.datasource.rest.apis.api

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.model.settings.UploadAvatarPermission
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

internal interface AvatarApi {
    @POST("common/avatars")
    fun uploadAvatar(@Body body: RequestBody): Completable

    @GET("common/avatars/permission/")
    fun checkHasAvatarPermission(): Single<UploadAvatarPermission>
}
