/*
 * Supplies the Cicerone Router for the profile navigation graph by taking the Cicerone from the
 * provider and returning its router. This factory creates no router of its own, so the router's
 * lifetime follows the Cicerone the provider hands out.
 */
package net.evvotec.sip.di.application.user.profile

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideRouterFactory(
    val module: ProfileNavigationModule,
    ciceroneProvider: dagger.internal.Provider<Cicerone<Router>>
): Factory<Router> {
    /**
     * The constructor's dagger.internal provider is stored as a javax.inject Provider, the only
     * type get() needs.
     */
    val ciceroneProvider: Provider<Cicerone<Router>> = ciceroneProvider

    override fun get(): Router {
        val router = ciceroneProvider.get().router
        // Throws a NullPointerException if the Cicerone returns a null router.
        Preconditions.checkNotNullFromProvides(router)
        return router
    }
}
