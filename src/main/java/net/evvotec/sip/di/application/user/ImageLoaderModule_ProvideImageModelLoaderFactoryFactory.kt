/*
 * Dagger factory that builds an ImageModelLoaderFactory from the context and the image download
 * provider list. That list comes from the download-providers factory, keeping its three-entry
 * order. The Glide initializer factory later requests this result as its image model loader
 * argument.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.domain.interactors.images.IImageDownloadProvider
import net.evvotec.sip.utils.io.ImageModelLoaderFactory
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ImageLoaderModule_ProvideImageModelLoaderFactoryFactory(
    val `module`: ImageLoaderModule,
    val contextProvider: dagger.internal.Provider<Context>,
    val providersProvider: Provider<List<IImageDownloadProvider>>
) : Factory<ImageModelLoaderFactory> {
    override fun `get`(): ImageModelLoaderFactory {
        val context = contextProvider.get()
        val providers = providersProvider.get()
        return ImageModelLoaderFactory(context, providers)
    }
}
