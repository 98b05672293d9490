/*
 * Supplies the chat Router by reading the router property of the Cicerone<Router> from the
 * provider. Commands sent through it reach whatever navigator is set on the NavigatorHolder of
 * that same Cicerone.
 */
package net.evvotec.sip.di.application.user.chat

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ChatNavigationModule_ProvideRouterFactory(
    module: ChatNavigationModule,
    provider: dagger.internal.Provider<Cicerone<Router>>
) : Factory<Router> {

    val module = module
    val provider: Provider<Cicerone<Router>> = provider

    override fun get(): Router {
        val cicerone = provider.get()
        val provideRouter = cicerone.router
        // Throws NullPointerException rather than inject a null router.
        Preconditions.checkNotNullFromProvides(provideRouter)
        return provideRouter
    }

}
