/*
 * Exposes the voicemail addresses screen transitions to Dagger. get() pulls a ProfileSmartRouter
 * from the provider, reads the matching property and checks it for null. Nothing is stored between
 * calls, so each call repeats the provider lookup.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailAddressesScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideProfileVoicemailAddressesScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val profileSmartRouterProvider: Provider<ProfileSmartRouter>,
): Factory<ProfileVoicemailAddressesScreenTransitions> {
    override fun get(): ProfileVoicemailAddressesScreenTransitions {
        val transitions = profileSmartRouterProvider.get().voicemailAddressesScreenTransitions
        // Throws a NullPointerException if the router returns null for this property, so the
        // failure shows where injection happens.
        Preconditions.checkNotNullFromProvides(transitions)
        return transitions
    }
}
