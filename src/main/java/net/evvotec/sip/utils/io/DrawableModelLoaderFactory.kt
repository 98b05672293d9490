/*
 * Creates DrawableModelLoader instances for Glide's registry. Each build call returns a new loader
 * that shares the same application context, theme mapper and theme repository.
 */
package net.evvotec.sip.utils.io

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import net.evvotec.sip.data.repository.settings.theme.AndroidThemeMapper
import net.evvotec.sip.domain.repository.settings.theme.IThemeRepository

class DrawableModelLoaderFactory(
    private val appContext: Context,
    private val themeMapper: AndroidThemeMapper,
    private val themeRepository: IThemeRepository
) : ModelLoaderFactory<String, Drawable> {

    /**
     * The factory holds no resources, so teardown has nothing to do.
     */
    override fun teardown() {
    }

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, Drawable> {
        return DrawableModelLoader(appContext, themeMapper, themeRepository)
    }
}
