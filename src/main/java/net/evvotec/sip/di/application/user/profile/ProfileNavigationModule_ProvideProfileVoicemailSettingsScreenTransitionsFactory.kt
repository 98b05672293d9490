/*
 * Feeds Dagger the voicemail settings screen transitions held by a ProfileSmartRouter from the
 * injected provider. get() does the lookup, the null check and the return in that order, and it
 * does so again on every call.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailSettingsScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideProfileVoicemailSettingsScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val profileSmartRouterProvider: Provider<ProfileSmartRouter>,
): Factory<ProfileVoicemailSettingsScreenTransitions> {
    override fun get(): ProfileVoicemailSettingsScreenTransitions {
        val transitions = profileSmartRouterProvider.get().voicemailSettingsScreenTransitions
        // If the router's property is null, this throws a NullPointerException and the dependent
        // injection fails immediately.
        Preconditions.checkNotNullFromProvides(transitions)
        return transitions
    }
}
