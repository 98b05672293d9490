/*
 * Uploads and fetches the user's own avatar.
 */
package net.evvotec.sip.domain.repository.settings

import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleSubscribeOn

interface IUserAvatarRepository {
    /**
     * Built with flatMapCompletable: a Single result feeds a Completable step, so the call ends
     * without a value.
     */
    fun updateAvatar(avatarPath: String): SingleFlatMapCompletable<*>
    fun fetchAvatar(): SingleSubscribeOn<*>
}
