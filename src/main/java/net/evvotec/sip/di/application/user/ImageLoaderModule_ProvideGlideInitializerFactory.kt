/*
 * Dagger factory that gathers everything GlideInitializer needs: the attachment, reply-attachment
 * and file-preview extensions, the image, drawable and bitmap model loader factories, and the
 * Glide instance. Data reaches it along other factories in this package. The download-provider
 * list feeds ImageModelLoaderFactory, the theme inputs feed DrawableModelLoaderFactory, and
 * Glide.get supplies Glide. These dependencies arrive as javax.inject.Provider instead of
 * dagger.internal.Provider, so any standard provider can be passed in.
 */
package net.evvotec.sip.di.application.user

import com.bumptech.glide.Glide
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.utils.glide.GlideInitializer
import net.evvotec.sip.utils.glide.IAttachmentExtension
import net.evvotec.sip.utils.glide.IFilePreviewExtension
import net.evvotec.sip.utils.glide.IReplyAttachmentExtension
import net.evvotec.sip.utils.io.BitmapModelLoaderFactory
import net.evvotec.sip.utils.io.DrawableModelLoaderFactory
import net.evvotec.sip.utils.io.ImageModelLoaderFactory
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ImageLoaderModule_ProvideGlideInitializerFactory(
    val `module`: ImageLoaderModule,
    val attachmentExtensionProvider: Provider<IAttachmentExtension>,
    val replyAttachmentExtensionProvider: Provider<IReplyAttachmentExtension>,
    val filePreviewExtensionProvider: Provider<IFilePreviewExtension>,
    val modelLoaderFactoryProvider: Provider<ImageModelLoaderFactory>,
    val drawableModelLoaderFactoryProvider: Provider<DrawableModelLoaderFactory>,
    val bitmapModelLoaderFactoryProvider: Provider<BitmapModelLoaderFactory>,
    val glideProvider: Provider<Glide>
) : Factory<GlideInitializer> {
    /**
     * Every provider is resolved eagerly here, one after another, even when GlideInitializer only
     * uses some later. Each resolution may create objects, such as the download-provider list.
     */
    override fun `get`(): GlideInitializer {
        val attachmentExtension = attachmentExtensionProvider.get()
        val replyAttachmentExtension = replyAttachmentExtensionProvider.get()
        val filePreviewExtension = filePreviewExtensionProvider.get()
        val modelLoaderFactory = modelLoaderFactoryProvider.get()
        val drawableModelLoaderFactory = drawableModelLoaderFactoryProvider.get()
        val bitmapModelLoaderFactory = bitmapModelLoaderFactoryProvider.get()
        // Glide is resolved last, after all extensions and loader factories exist. The Glide
        // factory returns the singleton, so the order does not change which instance arrives.
        val glide = glideProvider.get()
        // Arguments follow the provider fields' order, and GlideInitializer's constructor must
        // keep the same sequence.
        return GlideInitializer(attachmentExtension, replyAttachmentExtension, filePreviewExtension,
            modelLoaderFactory, drawableModelLoaderFactory, bitmapModelLoaderFactory, glide)
    }
}
