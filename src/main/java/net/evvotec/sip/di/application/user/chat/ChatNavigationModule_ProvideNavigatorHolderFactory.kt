/*
 * Supplies the Cicerone NavigatorHolder for chat screens by asking the provider for the
 * Cicerone<Router> and returning its navigator holder. A screen sets and removes its navigator on
 * this holder, and commands from the router of the same Cicerone reach that navigator, so both
 * must come from one Cicerone.
 */
package net.evvotec.sip.di.application.user.chat

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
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
class ChatNavigationModule_ProvideNavigatorHolderFactory(
    module: ChatNavigationModule,
    provider: dagger.internal.Provider<Cicerone<Router>>
) : Factory<NavigatorHolder> {

    val module = module
    val provider: Provider<Cicerone<Router>> = provider

    override fun get(): NavigatorHolder {
        val instance: Cicerone<Router> = provider.get()
        val provideNavigatorHolder = instance.getNavigatorHolder()
        // Throws NullPointerException rather than inject a null holder.
        Preconditions.checkNotNullFromProvides(provideNavigatorHolder)
        return provideNavigatorHolder
    }

}
