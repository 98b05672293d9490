package net.evvotec.anymeeting.extensions.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.IconCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import net.evvotec.anymeeting.extensions.data.getInitials

private val avatarColors = intArrayOf(
    0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFE53935.toInt(), 0xFF8E24AA.toInt(),
    0xFFFB8C00.toInt(), 0xFF00897B.toInt(), 0xFF3949AB.toInt(), 0xFF6D4C41.toInt()
)

/**
 * Shows the picture at [avatarPath] in a circle; while it loads, or without one, a circle with
 * the initials of [nickname], coloured by [userId] (or [email], or the name).
 */
fun ImageView.loadAvatar(
    avatarPath: String? = null,
    nickname: String? = null,
    userId: String? = null,
    email: String? = null
) {
    val key = userId ?: email ?: nickname.orEmpty()
    val placeholder = InitialsDrawable(
        initialsOf(nickname),
        avatarColors[Math.floorMod(key.hashCode(), avatarColors.size)]
    )
    if (avatarPath.isNullOrBlank()) {
        Glide.with(this).clear(this)
        setImageDrawable(placeholder)
    } else {
        Glide.with(this)
            .load(avatarPath)
            .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
            .into(this)
    }
}

private fun initialsOf(name: String?): String =
    name?.getInitials()
        ?.split(" ")
        ?.filter { it.isNotEmpty() }
        ?.take(2)
        ?.joinToString("") { it.first().uppercase() }
        .orEmpty()

private class InitialsDrawable(private val initials: String, color: Int) : Drawable() {
    private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = 0xFFFFFFFF.toInt()
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circle)
        text.textSize = radius * 0.8f
        val baseline = bounds.exactCenterY() - (text.descent() + text.ascent()) / 2
        canvas.drawText(initials, bounds.exactCenterX(), baseline, text)
    }

    override fun setAlpha(alpha: Int) {
        circle.alpha = alpha
        text.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        circle.colorFilter = colorFilter
        text.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

/**
 * The picture at this address as a round notification icon, loaded synchronously (call it off the
 * main thread). Without a picture, or when it fails to load, the initials of [placeholder] in a
 * circle coloured by [cacheKey] (or the name), as loadAvatar draws them.
 */
fun String?.loadAvatarIcon(context: Context, placeholder: String?, cacheKey: String?): IconCompat {
    val size = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
    val picture = this?.takeIf { it.isNotBlank() }?.let { url ->
        runCatching {
            Glide.with(context).asBitmap().load(url)
                .apply(RequestOptions.circleCropTransform())
                .submit(size, size).get()
        }.getOrNull()
    }
    val bitmap = picture ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also {
        val key = cacheKey ?: placeholder.orEmpty()
        InitialsDrawable(initialsOf(placeholder), avatarColors[Math.floorMod(key.hashCode(), avatarColors.size)]).apply {
            setBounds(0, 0, size, size)
            draw(Canvas(it))
        }
    }
    return IconCompat.createWithBitmap(bitmap)
}
