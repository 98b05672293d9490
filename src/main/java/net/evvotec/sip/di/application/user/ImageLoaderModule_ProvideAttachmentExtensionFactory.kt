/*
 * Dagger factory that supplies IAttachmentExtension by wrapping the injected context in a new
 * AttachmentExtension on each get() call. The Glide initializer factory in this package consumes
 * this binding as its first argument.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.utils.glide.AttachmentExtension
import net.evvotec.sip.utils.glide.IAttachmentExtension

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ImageLoaderModule_ProvideAttachmentExtensionFactory(
    val `module`: ImageLoaderModule,
    val contextProvider: dagger.internal.Provider<Context>
) : Factory<IAttachmentExtension> {
    override fun `get`(): IAttachmentExtension = AttachmentExtension(contextProvider.get())
}
