/*
 * Provides three loads as one Callable, selected by `in`, and each case uses value differently.
 * Cases 0 and 1 fetch recent chats through the single-user chat gateway's XMPP wrapper. Case 0
 * goes through the operation executor with a prebuilt request, and case 1 calls requestRecent with
 * null first arguments. Both map the result with the configured jid. Any other case treats gateway
 * as a NotificationsAvatarRepository and value as a resource id, and loads that drawable as a
 * Bitmap through Glide with the system theme signature. Results come back as Any?, so callers cast
 * by case.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways

import android.graphics.Bitmap
import com.bumptech.glide.RequestBuilder
import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import net.evvotec.sip.data.repository.notifications.NotificationsAvatarRepository
import net.evvotec.sip.domain.model.settings.theme.Theme
import net.evvotec.sip.ui.util.applyThemeSignature
import net.evvotec.sip.utils.extensions.getDrawableUri

/**
 * Shared [Callable] that either loads recent chats (with [value] passed to the request)
 * or loads a notification avatar bitmap (with [value] as the drawable resource id).
 */
class RecentOrAvatarCallable(
    val gateway: Any,
    val value: Int,
    val `in`: Int

) : Callable<Any?>{
    override fun call(): Any? {
        when(`in`){
            0 -> {
                val chatGateway = gateway as SingleUserChatGateway
                val wrapper = chatGateway.xmppLib
                // Case 0 throws IllegalStateException before building any request when the recent
                // manager is missing. Case 1 has no such check.
                if (wrapper.recentManager == null) {
                    throw IllegalStateException("mRecentManager is null")
                }
                val request = androidx.privacysandbox.ads.adservices.java.internal.a_2(10, wrapper, value)
                // The executor result is cast to RecentRequestIQResult, so a result of any other
                // type throws ClassCastException.
                val result = wrapper.operationExecutor.execute(request) as RecentRequestIQResult
                return chatGateway.messageMapper.mapRecent(result, chatGateway.configHolder.jid)
            }
            1 -> {
                val chatGateway = gateway as SingleUserChatGateway
                val result = chatGateway.xmppLib.requestRecent(null, null, value)
                // Mapping uses the jid currently held by configHolder, the same as in case 0.
                return chatGateway.messageMapper.mapRecent(result, chatGateway.configHolder.jid)
            }
            else -> {
                val repository = gateway as NotificationsAvatarRepository
                // The system theme is mapped and applied to the Glide request, so the load depends
                // on the theme mapper's result.
                val builder = repository.glideRequestManager.asBitmap().applyThemeSignature(repository.themeMapper.mapTheme(Theme.System))
                // value must be a valid resource id, because getResourceEntryName throws
                // Resources.NotFoundException otherwise. The entry name is then turned into a
                // drawable URI for the load.
                val drawable = repository.context.resources.getResourceEntryName(value)
                return (builder.J(drawable.getDrawableUri()).c() as RequestBuilder<*>).O().get() as Bitmap?
            }
        }
    }
}
