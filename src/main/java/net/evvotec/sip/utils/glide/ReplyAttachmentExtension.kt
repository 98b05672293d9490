/*
 * Sets up Glide requests for reply previews with a placeholder drawable, a fixed target size, and
 * then a center crop followed by rounded corners.
 */
package net.evvotec.sip.utils.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Size
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.LazyThreadSafetyMode
import net.intermedia.mobile_callscape.R

class ReplyAttachmentExtension(private val context: Context) : IReplyAttachmentExtension {

    /**
     * Built lazily from the chat corner radius on first use and reused for every request made
     * through this instance.
     */
    private val transformation by lazy(LazyThreadSafetyMode.NONE) {
        RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.chat_corners_radius))
    }

    override fun applyReplyPreview(
        builder: RequestBuilder<Drawable>,
        size: Size
    ): RequestBuilder<Drawable> {
        // Order matters: CenterCrop first fills the overridden width and height, then
        // RoundedCorners rounds the edges of that cropped result.
        return builder.placeholder(R.drawable.preview_file_image)
            .override(size.width, size.height)
            .transform(MultiTransformation(CenterCrop(), transformation))
    }
}
