/*
 * Supplies avatar images for notifications, sized in pixels by avatarSize.
 */
package net.evvotec.sip.domain.repository.notifications

import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleResumeNext

interface INotificationsAvatarRepository {

    /**
     * The return type comes from onErrorResumeNext, so a failed load is handed to a fallback
     * source.
     */
    fun loadAvatarNotification(avatarSize: Int, url: String): SingleResumeNext<*>

    /**
     * Built from a callable, so the default avatar is made only on subscription.
     */
    fun getDefaultAvatar(avatarSize: Int): SingleFromCallable<*>

}
