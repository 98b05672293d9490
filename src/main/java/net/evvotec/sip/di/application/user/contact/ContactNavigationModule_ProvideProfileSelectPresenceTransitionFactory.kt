/*
 * Supplies SelectPresenceStatusScreenTransitions by reading selectStatusTransition from the
 * ContactCardSmartRouter that the provider returns. The provider is typed as javax.inject.Provider
 * and is asked for the router again on each get call, so the result follows whatever that router
 * holds at the time.
 */
package net.evvotec.sip.di.application.user.contact

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.SelectPresenceStatusScreenTransitions
import net.evvotec.sip.ui.navigation.contactcard.ContactCardSmartRouter

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ContactNavigationModule_ProvideProfileSelectPresenceTransitionFactory(
    module: ContactNavigationModule,
    provider: Provider<ContactCardSmartRouter>
) : Factory<SelectPresenceStatusScreenTransitions> {

    val module = module
    val provider = provider

    override fun get(): SelectPresenceStatusScreenTransitions {
        val router = provider.get()
        val provideProfileSelectPresenceTransition = router.selectStatusTransition
        // Throws NullPointerException if the router exposes null, so injection fails instead of
        // passing null on.
        Preconditions.checkNotNullFromProvides(provideProfileSelectPresenceTransition)
        return provideProfileSelectPresenceTransition
    }

}
