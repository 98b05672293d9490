/*
 * Yields the voicemail PIN setting screen transitions for injection. It fetches a
 * ProfileSmartRouter from the provider on every get() call and returns that router's
 * voicemailPinSettingScreenTransitions, so this factory keeps no state beyond its constructor
 * arguments.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailPinSettingScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideProfileVoicemailPinSettingScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val profileSmartRouterProvider: Provider<ProfileSmartRouter>,
): Factory<ProfileVoicemailPinSettingScreenTransitions> {
    override fun get(): ProfileVoicemailPinSettingScreenTransitions {
        val transitions = profileSmartRouterProvider.get().voicemailPinSettingScreenTransitions
        // Throws a NullPointerException when the router supplies null, so callers of get() can
        // rely on a non-null result.
        Preconditions.checkNotNullFromProvides(transitions)
        return transitions
    }
}
