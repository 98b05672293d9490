/*
 * Loads a drawable resource named by the last segment of a URI and decodes it against a theme
 * derived from the app's stored theme. loadData requests the theme from the repository on an I/O
 * thread and receives it on the main thread. It turns the theme into a Resources.Theme through
 * themeProvider, looks up the drawable id by name, and reports success or failure to the Glide
 * callback. The pending subscription is kept in loadObserver so that a repeated loadData or a
 * cancel can dispose it.
 */
package net.evvotec.sip.utils.io

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.io.IOException
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import net.evvotec.sip.domain.model.settings.theme.Theme
import net.evvotec.sip.domain.repository.settings.theme.IThemeRepository
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.ILogger

internal class DrawableFetcher(
    private val logger: ILogger,
    private val context: Context,
    private val themeProvider: (Optional<Theme>) -> Resources.Theme,
    private val uri: String,
    private val themeRepository: IThemeRepository
) : DataFetcher<Drawable> {

    /**
     * Null until the first loadData; after that it holds the latest subscription, which cancel or
     * the next load disposes.
     */
    private var loadObserver: ConsumerSingleObserver<Optional<Theme>>? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Drawable>) {
        // Disposing an earlier subscription keeps a stale theme result from reporting to a
        // callback a second time.
        loadObserver?.let { RxExtensions.disposeSafely(it) }
        val themeSingle = themeRepository.loadTheme()
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<Optional<Theme>>(
            { theme ->
                logger.trace("[loadData, getCurrentTheme, app theme = ${theme.getOrNull()}]")
                // themeProvider receives the Optional unchanged, even when it is empty, and
                // decides which theme to use.
                val appTheme = themeProvider(theme)
                try {
                    // Example: for a uri ending in "/drawable/ic_call" the name is "ic_call"; a
                    // uri with no slash is used whole as the name. The lookup uses type drawable
                    // in the app's own package.
                    val resId = context.resources
                        .getIdentifier(
                            uri.substringAfterLast("/", uri),
                            "drawable",
                            "net.intermedia.mobile_callscape"
                        )
                    // getIdentifier returns 0 when no resource has that name; that case skips
                    // decoding and is reported as a failure.
                    val drawable = if (resId == 0) null else DrawableDecoderCompat.getDrawable(
                        context,
                        resId,
                        appTheme
                    )
                    if (drawable != null) {
                        callback.onDataReady(drawable)
                    } else {
                        logger.trace("[loadResource, failed to load themed drawable, uri = $uri]")
                        callback.onLoadFailed(IllegalStateException("Could not get image stream by uri: $uri"))
                    }
                } catch (io: IOException) {
                    logger.errorWithMessage(
                        throwable = io,
                        message = "[loadResource, failed to load themed resource, uri = $uri]"
                    )
                    callback.onLoadFailed(
                        RuntimeException(
                            "Exception occurred while getting image stream by uri: $uri",
                            io
                        )
                    )
                }
            },
            { error ->
                logger.errorWithMessage(
                    throwable = error,
                    message = "[loadData, failed to load current app theme]"
                )
                // If the theme fails to load, the whole request fails; no unthemed decode is
                // attempted.
                callback.onLoadFailed(
                    RuntimeException(
                        "Exception occurred while getting saved theme",
                        error
                    )
                )
            }
        )
        themeSingle.subscribe(observer)
        // The subscription is stored so that cancel and the next loadData can dispose it.
        loadObserver = observer
    }

    override fun cancel() {
        loadObserver?.let { RxExtensions.disposeSafely(it) }
    }

    /**
     * Nothing needs releasing here; the subscription is disposed in cancel instead.
     */
    override fun cleanup() = Unit

    override fun getDataClass(): Class<Drawable> {
        return Drawable::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.DATA_DISK_CACHE
    }
}
