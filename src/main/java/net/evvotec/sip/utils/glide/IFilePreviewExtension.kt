package net.evvotec.sip.utils.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder

/** Rounds the corners of a file preview as the chat shows it. */
interface IFilePreviewExtension {

    fun applyRoundedCorners(builder: RequestBuilder<Drawable>): RequestBuilder<Drawable>

    companion object {
        /** Leaves the request as it is; in use while no user is signed in. */
        @JvmField
        val DEFAULT = object : IFilePreviewExtension {
            override fun applyRoundedCorners(builder: RequestBuilder<Drawable>) = builder
        }
    }
}
