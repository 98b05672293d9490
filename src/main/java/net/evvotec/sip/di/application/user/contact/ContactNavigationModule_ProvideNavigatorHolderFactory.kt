/*
 * Supplies the Cicerone NavigatorHolder for contact screens by asking the provider for the
 * Cicerone<Router> and returning its navigator holder. Commands from the router of that same
 * Cicerone reach whichever navigator a screen has set on this holder, so holder and router must
 * share one Cicerone.
 */
package net.evvotec.sip.di.application.user.contact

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
class ContactNavigationModule_ProvideNavigatorHolderFactory(
    module: ContactNavigationModule,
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
