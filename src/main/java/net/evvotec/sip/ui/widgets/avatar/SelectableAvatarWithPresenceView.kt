/*
 * Wraps one AvatarWithPresenceView that fills the frame and forwards every avatar, presence and
 * description call to it, so that state lives only in the inner view. The activation and enabled
 * setters are overridden to drive the inner view's check mark and this frame's alpha. setUp goes
 * through those setters, so a reused instance returns to its default look.
 */
package net.evvotec.sip.ui.widgets.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

/**
 * An avatar with presence that shows a check mark over itself while activated (selected in a
 * list). Disabled, it is drawn faded.
 */
class SelectableAvatarWithPresenceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The inner view owns the check mark and the presence dot. checkmark and presenceBinding below
     * read them from it on each access.
     */
    val avatarWithPresence = AvatarWithPresenceView(context)
    val checkmark get() = avatarWithPresence.checkmark
    val presenceBinding get() = avatarWithPresence.presenceBinding

    /**
     * The JvmName keeps the property's Java setter from clashing with setPresence below, since a
     * nullable and a non-null status have the same JVM signature.
     */
    @set:JvmName("assignPresence")
    var presence: UiPresenceStatus?
        get() = avatarWithPresence.presence
        set(value) { avatarWithPresence.presence = value }

    @set:JvmName("assignPresenceDescription")
    var presenceDescription: String?
        get() = avatarWithPresence.presenceDescription
        set(value) { avatarWithPresence.presenceDescription = value }

    init {
        addView(avatarWithPresence, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Starts unselected, enabled and without a presence dot. */
    fun setUp() {
        isActivated = false
        isEnabled = true
        avatarWithPresence.clearPresence()
    }

    /** Back to the plain avatar: no selection, no presence. */
    fun reset() = setUp()

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        checkmark.root.visibility = if (activated) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The alpha is set on the whole frame, so the avatar, dot and check mark fade together.
        alpha = if (enabled) 1f else 0.5f
    }

    fun setAvatar(@DrawableRes resId: Int) = avatarWithPresence.setAvatar(resId)

    fun setAvatar(avatarUri: String?, @DrawableRes placeholder: Int) =
        avatarWithPresence.setAvatar(avatarUri, placeholder)

    fun setPresence(status: UiPresenceStatus) = avatarWithPresence.setPresence(status)

    fun setPresenceDescription(description: String?) = avatarWithPresence.setPresenceDescription(description)

    fun hidePresence() = avatarWithPresence.hidePresence()

    fun clearPresence() = avatarWithPresence.clearPresence()
}
