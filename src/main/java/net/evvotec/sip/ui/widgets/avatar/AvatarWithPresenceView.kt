package net.evvotec.sip.ui.widgets.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

/** A contact's avatar with a presence dot in its lower corner; the dot is described for accessibility. */
open class AvatarWithPresenceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The dot's holder, in the shape of a view binding. */
    class PresenceBinding(val root: ImageView)

    /** The check mark's holder, in the shape of a view binding; hidden until a selectable list shows it. */
    class CheckmarkBinding(val root: ImageView)

    /** The picture's holder. */
    class AvatarViewHelper(val imageView: AvatarView)

    val avatarViewHelper = AvatarViewHelper(AvatarView(context))
    val presenceView = ImageView(context)
    val presenceBinding = PresenceBinding(presenceView)
    val checkmark = CheckmarkBinding(ImageView(context).apply { setImageResource(R.drawable.ic_avatar_checkmark) })

    @set:JvmName("assignPresence")
    var presence: UiPresenceStatus? = null
        set(value) {
            field = value
            presenceView.setImageResource(
                when (value) {
                    null -> 0
                    UiPresenceStatus.AUTO -> R.drawable.ic_available_change_status
                    UiPresenceStatus.DND -> R.drawable.ic_dnd_change_status
                    UiPresenceStatus.BUSY -> R.drawable.ic_busy_change_status
                    UiPresenceStatus.ON_BREAK -> R.drawable.ic_on_break_change_status
                    else -> R.drawable.ic_offline_change_status
                }
            )
        }

    @set:JvmName("assignPresenceDescription")
    var presenceDescription: String?
        get() = presenceView.contentDescription?.toString()
        set(value) { presenceView.contentDescription = value }

    init {
        addView(avatarViewHelper.imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val dot = resources.getDimensionPixelSize(R.dimen.avatar_presence_size)
        addView(presenceView, LayoutParams(dot, dot, Gravity.BOTTOM or Gravity.END))
        presenceView.visibility = View.GONE
        addView(checkmark.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        checkmark.root.visibility = View.GONE
    }

    fun setAvatar(@DrawableRes resId: Int) = avatarViewHelper.imageView.setAvatar(resId)

    fun setAvatar(avatarUri: String?, @DrawableRes placeholder: Int) =
        avatarViewHelper.imageView.setAvatar(avatarUri, placeholder)

    fun setPresence(status: UiPresenceStatus) {
        presence = status
    }

    fun setPresenceDescription(description: String?) {
        presenceDescription = description
    }

    fun hidePresence() {
        presenceView.visibility = View.GONE
    }

    /** Hides the dot and forgets the status, so a reused row shows none. */
    fun clearPresence() {
        hidePresence()
        presence = null
        presenceDescription = null
    }
}
