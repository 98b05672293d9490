/*
 * Picks a Glide transformation for an attachment image from its requested size and applies it to
 * the given request builder.
 */
package net.evvotec.sip.utils.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Size
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter

class AttachmentExtension(context: Context) : IAttachmentExtension {

    override fun applyImageFit(
        builder: RequestBuilder<Drawable>,
        size: Size
    ): RequestBuilder<Drawable> {
        // Only a size of exactly -2 by -2 selects CenterInside; any other size, such as 300x200 or
        // -2x100, uses FitCenter.
        val isOriginalImage = size.width == -2 && size.height == -2
        val transformation = when {
            isOriginalImage -> {
                CenterInside()
            }
            else -> {
                FitCenter()
            }
        }

        return builder.transform(transformation)
    }
}
