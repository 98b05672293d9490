/*
 * Supplies circular avatar bitmaps for notifications as RxJava Singles that emit Any.
 * loadAvatarNotification loads the given jid through Glide and, if that errors, switches to
 * getDefaultAvatar, which draws the theme's avatar drawable into a bitmap.
 */
package net.evvotec.sip.data.repository.notifications

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.RequestManager
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleResumeNext
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.repository.settings.theme.AndroidThemeMapper
import net.evvotec.sip.domain.repository.notifications.INotificationsAvatarRepository

class NotificationsAvatarRepository(
    private val context: Context,
    private val themeMapper: AndroidThemeMapper,
    private val glideRequestManager: RequestManager
) : INotificationsAvatarRepository {

    /**
     * The Glide load blocks on get() inside fromCallable, so it runs on the subscribing thread.
     * getDefaultAvatar(theme) is built right away, but as a callable Single it does no work until
     * the fallback is subscribed, and justFunction returns that same Single for any error.
     */
    override fun loadAvatarNotification(theme: Int, jid: String): SingleResumeNext<Any> =
        SingleResumeNext(Single.fromCallable<Any> {
            // The bitmap is a square whose side comes from notification_avatar_size. The
            // placeholder and error drawables apply within Glide, while an exception thrown from
            // get() sends the Single to the fallback.
            glideRequestManager
                .asBitmap()
                .load(jid)
                .placeholder(R.drawable.shape_avatar_placeholder)
                .error(themeMapper.mapAvatarIcon(context, theme))
                .circleCrop()
                .submit(
                    context.resources.getDimensionPixelSize(R.dimen.notification_avatar_size),
                    context.resources.getDimensionPixelSize(R.dimen.notification_avatar_size)
                ).get()
        }, Functions.justFunction(getDefaultAvatar(theme)))


    /**
     * The theme's avatar drawn as a bitmap, as the avatar loads give; a missing drawable is an error.
     */
    override fun getDefaultAvatar(theme: Int): SingleFromCallable<Any> =
        SingleFromCallable<Any> {
            ResourcesCompat.getDrawable(
                context.resources,
                themeMapper.mapAvatarIcon(context, theme),
                context.theme
            )!!.toBitmap()
        }
}
