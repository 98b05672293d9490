/*
 * Dagger factory for Glide. Glide.get returns Glide's process-wide singleton, creating it on the
 * first call, so repeated get() calls return the same object.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import com.bumptech.glide.Glide
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ImageLoaderModule_ProvideGlideFactory(
    val `module`: ImageLoaderModule,
    val contextProvider: dagger.internal.Provider<Context>
) : Factory<Glide> {
    override fun `get`(): Glide = Glide.get(contextProvider.get())
}
