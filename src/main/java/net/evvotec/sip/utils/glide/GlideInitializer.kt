package net.evvotec.sip.utils.glide

import com.bumptech.glide.Glide
import net.evvotec.sip.utils.io.BitmapModelLoaderFactory
import net.evvotec.sip.utils.io.DrawableModelLoaderFactory
import net.evvotec.sip.utils.io.ImageModelLoaderFactory

/**
 * What a signed-in user's Glide set-up is made of: the extensions that requests apply and the
 * model loader factories that the session registers with [glide].
 */
class GlideInitializer(
    val attachmentExtension: IAttachmentExtension,
    val replyAttachmentExtension: IReplyAttachmentExtension,
    val filePreviewExtension: IFilePreviewExtension,
    val inputStreamFactory: ImageModelLoaderFactory,
    val drawableFactory: DrawableModelLoaderFactory,
    val bitmapFactory: BitmapModelLoaderFactory,
    val glide: Glide,
)
