/*
 * Serves image data to Glide for string models by handing each one to the first download provider
 * that accepts it. When no provider accepts the model, buildLoadData returns null; handles uses
 * the same provider check to say whether any provider accepts it. Each load gets its own
 * ImageDataFetcher. The fetcher gets a stream from its provider, reports success or failure to
 * Glide, keeps a successful stream so cleanup can close it, and passes on the provider's data
 * source.
 */
package net.evvotec.sip.utils.io

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.IOException
import java.io.InputStream
import kotlin.Lazy
import net.evvotec.sip.domain.interactors.images.IImageDownloadProvider
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

public class ImageModelLoader(
    private val appContext: Context,
    private val imageDownloadProviders: List<IImageDownloadProvider>
) : ModelLoader<String, InputStream> {

    /**
     * Created lazily and resolved only when buildLoadData builds a fetcher, so a loader that never
     * builds one never creates a logger.
     */
    private val loggerLazy: Lazy<ILogger> = lazyLogger(
        this, AppSoftwareLevel.UI.View, AppFeature.Common
    )

    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // The first provider that accepts the model serves it
        val imageDownloadProvider =
            imageDownloadProviders.find { it.canHandle(model) } ?: return null
        // ObjectKey(model) makes the raw string the cache key, so equal strings map to the same
        // cache entry whichever provider serves them.
        return ModelLoader.LoadData(
            ObjectKey(model),
            ImageDataFetcher(
                appContext,
                model,
                imageDownloadProvider,
                loggerLazy.value
            )
        )
    }

    /**
     * This runs the same canHandle scan as buildLoadData, so a provider whose answer changes
     * between the two calls can make buildLoadData return null after this returned true.
     */
    override fun handles(model: String): Boolean =
        imageDownloadProviders.any { it.canHandle(model) }

    class ImageDataFetcher(
        private val appContext: Context,
        private val uri: String,
        private val provider: IImageDownloadProvider,
        private val logger: ILogger
    ) : DataFetcher<InputStream> {

        /**
         * Stays null until a provider returns a non-null stream.
         */
        private var cachedStream: InputStream? = null

        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in InputStream>
        ) {
            try {
                // Only an IOException from getStream is reported through onLoadFailed; any other
                // exception leaves loadData without the callback being called.
                val stream = provider.getStream(appContext, uri)
                if (stream != null) {
                    // Stored before a non-null stream is handed on, as the loader may decode it
                    // and call cleanup() within onDataReady; cleanup() closes exactly that stream.
                    // When the provider returns null or throws, nothing is stored and cleanup()
                    // closes nothing.
                    cachedStream = stream
                    callback.onDataReady(stream)
                } else {
                    // A null stream counts as a failure, and the uri is put in the message for
                    // diagnosis.
                    callback.onLoadFailed(IllegalStateException("Could not get image stream by uri: $uri"))
                }
            } catch (e: IOException) {
                callback.onLoadFailed(
                    RuntimeException(
                        "Exception occured while getting image stream by uri: $uri",
                        e
                    )
                )
            }
        }

        /**
         * Closing failures are only logged as a warning and are not rethrown.
         */
        override fun cleanup() {
            try {
                cachedStream?.close()
            } catch (e: IOException) {
                logger.warningWithMessage(e, "Could not close image stream.", null)
            }
        }

        /**
         * A getStream call that is already running is not interrupted; it finishes and reports
         * through the callback as usual.
         */
        override fun cancel() {}

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        /**
         * The provider here is the one chosen in buildLoadData, so the source Glide records
         * matches where the bytes came from.
         */
        override fun getDataSource(): DataSource = provider.getDataSource()
    }
}
