/*
 * Dagger factory for a Glide RequestManager. Glide.with binds the manager to the lifecycle of the
 * context it receives, so the type of context supplied decides when its requests pause or clear.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import com.bumptech.glide.RequestManager
import com.bumptech.glide.Glide
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ImageLoaderModule_ProvideGlideRequestManagerFactory(
    val `module`: ImageLoaderModule,
    val contextProvider: dagger.internal.Provider<Context>
) : Factory<RequestManager> {
    override fun `get`(): RequestManager = Glide.with(contextProvider.get())
}
