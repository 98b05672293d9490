/*
 * Supplies the contact card screen transitions by reading contactCardTransitions from the
 * ContactCardSmartRouter that the provider returns. The transitions object is taken from the
 * router, not built here, so it is whatever that router property yields at the moment of each get
 * call.
 */
package net.evvotec.sip.di.application.user.contact

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.contactcard.ContactCardScreenTransitions
import net.evvotec.sip.ui.navigation.contactcard.ContactCardSmartRouter

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ContactNavigationModule_ProvideContactCardScreenTransitionsFactory(
    module: ContactNavigationModule,
    provider: dagger.internal.Provider<ContactCardSmartRouter>
) : Factory<ContactCardScreenTransitions> {

    val module = module
    val provider: Provider<ContactCardSmartRouter> = provider

    override fun get(): ContactCardScreenTransitions {
        val router = provider.get()
        val contactCardScreenTransitions = router.contactCardTransitions
        // Throws NullPointerException if the router exposes null, so injection fails instead of
        // passing null on.
        Preconditions.checkNotNullFromProvides(contactCardScreenTransitions)
        return contactCardScreenTransitions
    }

}
