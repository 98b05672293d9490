/*
 * Uploads a local image as the user's avatar and asks the server whether the user may have one,
 * each as a lazy RxJava stream whose network call runs on the io scheduler.
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleSubscribeOn
import net.evvotec.sip.data.datasource.rest.apis.api.AvatarApi
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.repository.settings.IUserAvatarRepository
import net.evvotec.sip.utils.rx.Rx2Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileNotFoundException

@UserScope
internal class UserAvatarRepository(private val avatarApi: AvatarApi) : IUserAvatarRepository {

    /**
     * The file check runs on subscription, not when this is called: a missing path or a directory
     * ends the stream with FileNotFoundException, else the file is sent as image/jpg whatever its
     * real format.
     */
    override fun updateAvatar(path: String): SingleFlatMapCompletable<*> {
        return Single.just(path)
            .flatMapCompletable {
                val file = File(path)

                if (file.exists() && file.isFile) {
                    avatarApi.uploadAvatar(file.asRequestBody("image/jpg".toMediaType()))
                        .subscribeOn(Rx2Schedulers.io())
                } else {
                    Completable.error(FileNotFoundException("Avatar not found"))
                }
            } as SingleFlatMapCompletable<*>
    }

    /**
     * Emits only the hasPermission flag of the response.
     */
    override fun fetchAvatar() = avatarApi.checkHasAvatarPermission()
        .map { it.hasPermission }
        .subscribeOn(Rx2Schedulers.io()) as SingleSubscribeOn<*>
}
