/*
 * Binds IReplyAttachmentExtension by building a ReplyAttachmentExtension from the current Context
 * on every get call.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.utils.glide.IReplyAttachmentExtension
import net.evvotec.sip.utils.glide.ReplyAttachmentExtension

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ImageLoaderModule_ProvideReplyAttachmentExtensionFactory(
    val module: ImageLoaderModule,
    contextProvider: dagger.internal.Provider<Context>
) : Factory<IReplyAttachmentExtension> {

    /**
     * Stores the dagger.internal.Provider argument under the javax.inject.Provider type, which get
     * reads.
     */
    val contextProvider: Provider<Context> = contextProvider

    override fun get(): IReplyAttachmentExtension {
        val context = contextProvider.get()
        // There is no caching here, so every get call returns a new ReplyAttachmentExtension and
        // two injection sites receive two separate objects.
        return ReplyAttachmentExtension(context)
    }
}
