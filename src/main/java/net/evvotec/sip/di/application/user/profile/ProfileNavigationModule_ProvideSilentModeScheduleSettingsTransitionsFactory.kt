/*
 * Provides the silent mode schedule settings transitions by reading
 * silentModeScheduleSettnigsTransitions from the ProfileSmartRouter that the provider returns. The
 * lookup runs again on each get() call, and no result is cached between calls.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.silentmode.SilentModeScheduleSettingsTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideSilentModeScheduleSettingsTransitionsFactory(
    val module: ProfileNavigationModule,
    val profileSmartRouterProvider: Provider<ProfileSmartRouter>
): Factory<SilentModeScheduleSettingsTransitions> {
    override fun get(): SilentModeScheduleSettingsTransitions {
        val transitions = profileSmartRouterProvider.get().silentModeScheduleSettnigsTransitions
        // Throws a NullPointerException when that property is null, so the schedule settings
        // screen is never injected with null.
        Preconditions.checkNotNullFromProvides(transitions)
        return transitions
    }
}
