/*
 * Supplies EditStatusMessageTransitions by reading editStatusTransitions from the
 * ContactCardSmartRouter that the provider returns. The provider parameter is typed as
 * javax.inject.Provider, not the dagger.internal.Provider that the sibling factories take, but get
 * uses it the same way, asking for the router on each call.
 */
package net.evvotec.sip.di.application.user.contact

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.EditStatusMessageTransitions
import net.evvotec.sip.ui.navigation.contactcard.ContactCardSmartRouter

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ContactNavigationModule_ProvideProfileEditStatusMessageTransitionFactory(
    module: ContactNavigationModule,
    provider: Provider<ContactCardSmartRouter>
) : Factory<EditStatusMessageTransitions> {

    val module = module
    val provider = provider

    override fun get(): EditStatusMessageTransitions {
        val router = provider.get()
        val provideProfileEditStatusMessageTransition = router.editStatusTransitions
        // Throws NullPointerException if the router exposes null, so injection fails instead of
        // passing null on.
        Preconditions.checkNotNullFromProvides(provideProfileEditStatusMessageTransition)
        return provideProfileEditStatusMessageTransition
    }

}
