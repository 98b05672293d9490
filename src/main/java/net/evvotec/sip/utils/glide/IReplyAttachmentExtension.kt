package net.evvotec.sip.utils.glide

import android.graphics.drawable.Drawable
import android.util.Size
import com.bumptech.glide.RequestBuilder

/** Shapes the small preview of an attachment in a reply. */
interface IReplyAttachmentExtension {

    fun applyReplyPreview(builder: RequestBuilder<Drawable>, size: Size): RequestBuilder<Drawable>

    companion object {
        /** Leaves the request as it is; in use while no user is signed in. */
        @JvmField
        val DEFAULT = object : IReplyAttachmentExtension {
            override fun applyReplyPreview(builder: RequestBuilder<Drawable>, size: Size) = builder
        }
    }
}
