/*
 * Dagger factory that supplies IFilePreviewExtension by creating a new FilePreviewExtension from
 * the injected context on each get() call. The Glide initializer factory consumes it as its
 * file-preview argument.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.utils.glide.FilePreviewExtension
import net.evvotec.sip.utils.glide.IFilePreviewExtension

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ImageLoaderModule_ProvideLocalPreviewExtensionFactory(
    val `module`: ImageLoaderModule,
    val contextProvider: dagger.internal.Provider<Context>
) : Factory<IFilePreviewExtension> {
    override fun `get`(): IFilePreviewExtension = FilePreviewExtension(contextProvider.get())
}
