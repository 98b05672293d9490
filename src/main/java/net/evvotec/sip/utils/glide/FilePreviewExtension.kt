/*
 * Rounds the corners of file preview images by applying one cached RoundedCorners transformation
 * to each Glide request builder passed in.
 */
package net.evvotec.sip.utils.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.LazyThreadSafetyMode
import net.intermedia.mobile_callscape.R

class FilePreviewExtension(private val context: Context) : IFilePreviewExtension {

    /**
     * Built on first access from the chat corner radius dimension, then reused; NONE mode takes no
     * lock, so concurrent first access could build it twice.
     */
    private val transformation by lazy(LazyThreadSafetyMode.NONE) {
        RoundedCorners(
            context.resources.getDimensionPixelSize(R.dimen.chat_corners_radius)
        )
    }

    override fun applyRoundedCorners(
        builder: RequestBuilder<Drawable>
    ): RequestBuilder<Drawable> {
        return builder.transform(transformation)
    }
}
