package net.evvotec.sip.ui.widgets.avatar

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/** Round contact picture: loaded from its URL, or a drawable when there is none. */
class AvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setAvatar(@DrawableRes resId: Int) {
        Glide.with(this).clear(this)
        setImageResource(resId)
    }

    /** Shows placeholder while the picture loads and when uri is empty or fails to load. */
    fun setAvatar(uri: String?, @DrawableRes placeholder: Int) {
        if (uri.isNullOrEmpty()) {
            setAvatar(placeholder)
        } else {
            Glide.with(this).load(uri).placeholder(placeholder).error(placeholder).circleCrop().into(this)
        }
    }
}
