/*
 * Builds a new ImageModelLoader for each Glide build request, giving it the same context and
 * provider list; the multiFactory argument is not used, and teardown has nothing to release.
 */
package net.evvotec.sip.utils.io

import android.content.Context
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import net.evvotec.sip.domain.interactors.images.IImageDownloadProvider

class ImageModelLoaderFactory(
    private val appContext: Context,
    private val imageDownloadProviders: List<IImageDownloadProvider>
) : ModelLoaderFactory<String, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
        return ImageModelLoader(appContext, imageDownloadProviders)
    }

    override fun teardown() {}
}
