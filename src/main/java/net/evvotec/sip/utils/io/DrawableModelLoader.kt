/*
 * A Glide model loader that accepts only String models starting with the app's android.resource
 * drawable prefix and serves them through a DrawableFetcher keyed by the full uri. The fetcher
 * receives a theme provider with a fixed order of preference. It first uses the theme passed in
 * Glide options, then the app's current theme mapped to an Android theme, and finally the
 * application context theme.
 */
package net.evvotec.sip.utils.io

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder
import com.bumptech.glide.signature.ObjectKey
import kotlin.jvm.optionals.getOrNull
import net.evvotec.sip.data.repository.settings.theme.AndroidThemeMapper
import net.evvotec.sip.domain.repository.settings.theme.IThemeRepository
import net.evvotec.sip.utils.theme.uiModeOf
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * A model must start with exactly this prefix; any other resource uri is left to other loaders.
 */
private const val ANDROID_RESOURCE_DRAWABLE_URI_PREFIX =
    "android.resource://net.intermedia.mobile_callscape/drawable/"

class DrawableModelLoader(
    private val appContext: Context,
    private val themeMapper: AndroidThemeMapper,
    private val themeRepository: IThemeRepository
) : ModelLoader<String, Drawable> {
    /**
     * Lazy, so the logger is created the first time it is used.
     */
    private val logger by lazyLogger(AppSoftwareLevel.UI.View, AppFeature.Theme)
    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Drawable>? {
        // handles applies the same prefix test, and any other model gets null here.
        return model.takeIf { it.startsWith(ANDROID_RESOURCE_DRAWABLE_URI_PREFIX) }?.let { uri ->
            ModelLoader.LoadData(
                ObjectKey(uri),
                DrawableFetcher(
                    logger = logger,
                    context = appContext,
                    themeProvider = { currentAppTheme ->
                        val drawableTheme = options.get(ResourceDrawableDecoder.THEME)
                        val appTheme = currentAppTheme.getOrNull()
                        val theme = drawableTheme
                            ?: appTheme?.let { themeMapper.mapTheme(it) }
                            ?: appContext.theme
                        logger.trace(
                            "[buildLoadData, androidThemeProvider, " +
                                "uiMode = ${uiModeOf(theme)}, " +
                                "isProvidedTheme = ${drawableTheme != null}, " +
                                "currentAppTheme = ${currentAppTheme.getOrNull()}, " +
                                "model = ${uri.substringAfterLast("/", uri)}" +
                                "]"
                        )
                        theme
                    },
                    uri = uri,
                    themeRepository = themeRepository
                )
            )
        }
    }

    override fun handles(model: String): Boolean {
        return model.startsWith(ANDROID_RESOURCE_DRAWABLE_URI_PREFIX)
    }
}
