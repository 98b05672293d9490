/*
 * Gives Dagger the silent mode settings transitions by asking the provider for a
 * ProfileSmartRouter and returning its silentModeSettingsTransitions. The factory holds only its
 * constructor arguments and repeats the lookup on every get() call.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.silentmode.SilentModeSettingsTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideSilentModeSettingsTransitionsFactory(
    val module: ProfileNavigationModule,
    val profileSmartRouterProvider: Provider<ProfileSmartRouter>
): Factory<SilentModeSettingsTransitions> {
    override fun get(): SilentModeSettingsTransitions {
        val transitions = profileSmartRouterProvider.get().silentModeSettingsTransitions
        // Throws a NullPointerException if the router yields null instead of passing null on to
        // the screen that depends on it.
        Preconditions.checkNotNullFromProvides(transitions)
        return transitions
    }
}
