/*
 * Dagger factory that builds a DrawableModelLoaderFactory from the context, the Android theme
 * mapper and the theme repository. Each get() call resolves the three providers in declaration
 * order and constructs a new instance. Its result type matches what the Glide initializer factory
 * requests for its drawable model loader argument, so a change to this constructor shows up there.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.data.repository.settings.theme.AndroidThemeMapper
import net.evvotec.sip.domain.repository.settings.theme.IThemeRepository
import net.evvotec.sip.utils.io.DrawableModelLoaderFactory

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ImageLoaderModule_ProvideDrawableModelLoaderFactoryFactory(
    val `module`: ImageLoaderModule,
    val contextProvider: dagger.internal.Provider<Context>,
    val themeMapperProvider: dagger.internal.Provider<AndroidThemeMapper>,
    val themeRepositoryProvider: dagger.internal.Provider<IThemeRepository>
) : Factory<DrawableModelLoaderFactory> {
    override fun `get`(): DrawableModelLoaderFactory {
        val context = contextProvider.get()
        val themeMapper = themeMapperProvider.get()
        val themeRepository = themeRepositoryProvider.get()
        return DrawableModelLoaderFactory(context, themeMapper, themeRepository)
    }
}
