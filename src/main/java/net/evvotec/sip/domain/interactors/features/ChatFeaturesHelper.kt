/*
 * Reports whether chat kinds are enabled by looking up named flags in the `features` tree, which
 * the caller must assign before any check can return true. Every check goes through
 * isFeatureEnabled, so an unset tree or an unknown flag counts as disabled. Chat availability
 * picks one flag by the chat's kind.
 */
package net.evvotec.sip.domain.interactors.features

import javax.inject.Inject
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.feature.FeatureNotFoundException
import net.evvotec.sip.domain.model.messaging.Chat

@UserScope
class ChatFeaturesHelper @Inject constructor(private val globalStorage: IGlobalStorage) {

    /**
     * Null until a caller sets it; while null, every check in this class returns false.
     */
    var features: Feature? = null

    val isGroupAndSingleMessagingEnabled: Boolean
        get() = isFeatureEnabled("features.chat.messaging.group") &&
            isFeatureEnabled("features.chat.messaging.single")

    val isSmsMessagingEnabled: Boolean
        get() = isFeatureEnabled("features.chat.messaging.sms")

    fun isChatAvailable(chat: Chat): Boolean {
        val isSms = chat.isSms
        val isGroup = chat.isGroup
        val isSingle = !isGroup && !isSms
        // Branch order decides ties: a chat flagged both group and SMS is judged only by the group
        // flag, never the SMS one.
        return when {
            isGroup -> isFeatureEnabled("features.chat.messaging.group")
            isSms -> isSmsMessagingEnabled
            isSingle -> isFeatureEnabled("features.chat.messaging.single")
            else -> false
        }
    }

    fun isFeatureEnabled(name: String): Boolean {
        return try {
            // An unknown name makes findFeature throw FeatureNotFoundException, which is caught
            // below and reported as false, the same as a missing tree.
            features?.let { Feature.findFeature(name, it).isEnabled } ?: false
        } catch (e: FeatureNotFoundException) {
            false
        }
    }

    /** A null chat is never enabled; otherwise as [isChatAvailable]. */
    fun isChatEnabled(chat: Chat?): Boolean = chat != null && isChatAvailable(chat)

    /**
     * External messaging here is the same SMS flag, with no extra condition.
     */
    fun isExternalMessagingEnabled(): Boolean = isSmsMessagingEnabled

    /** Channels belong to group messaging: their read-only banner and join button follow its flag. */
    fun isReadOnlyBannerEnabled(): Boolean = isFeatureEnabled("features.chat.messaging.group")

    fun canJoinChannels(): Boolean = isFeatureEnabled("features.chat.messaging.group")
}
