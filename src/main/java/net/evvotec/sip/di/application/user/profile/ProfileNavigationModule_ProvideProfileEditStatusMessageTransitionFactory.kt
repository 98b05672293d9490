/*
 * Supplies EditStatusMessageTransitions by reading the router's edit-status transitions; the
 * ProfileSmartRouter is fetched from its provider on every get().
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.EditStatusMessageTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideProfileEditStatusMessageTransitionFactory(
    val module: ProfileNavigationModule,
    val routerProvider: Provider<ProfileSmartRouter>
) : Factory<EditStatusMessageTransitions> {
    override fun get(): EditStatusMessageTransitions {
        val router = routerProvider.get()
        // The property name differs from the provided type; checkNotNullFromProvides throws if it
        // is null.
        return Preconditions.checkNotNullFromProvides(router.editStatusScreenTransitions)
    }
}
