/*
 * Supplies the FmFm settings screen transitions to Dagger by reading them off the
 * ProfileSmartRouter that the injected provider returns. Nothing is cached here, so each get()
 * call asks the provider again.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmSettingsScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideProfileFmFmSettingsScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val profileSmartRouterProvider: Provider<ProfileSmartRouter>
): Factory<ProfileFmFmSettingsScreenTransitions> {
    override fun get(): ProfileFmFmSettingsScreenTransitions {
        val transitions = profileSmartRouterProvider.get().fmfmSettingsScreenTransitions
        // Throws a NullPointerException if the router holds null, so a missing value fails at
        // injection time.
        Preconditions.checkNotNullFromProvides(transitions)
        return transitions
    }
}
