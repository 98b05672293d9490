package net.evvotec.sip.utils.glide

import android.graphics.drawable.Drawable
import android.util.Size
import com.bumptech.glide.RequestBuilder

/** Fits an attachment image to the size it is shown in (-2 by -2: the original size). */
interface IAttachmentExtension {

    fun applyImageFit(builder: RequestBuilder<Drawable>, size: Size): RequestBuilder<Drawable>

    companion object {
        /** Leaves the request as it is; in use while no user is signed in. */
        @JvmField
        val DEFAULT = object : IAttachmentExtension {
            override fun applyImageFit(builder: RequestBuilder<Drawable>, size: Size) = builder
        }
    }
}
