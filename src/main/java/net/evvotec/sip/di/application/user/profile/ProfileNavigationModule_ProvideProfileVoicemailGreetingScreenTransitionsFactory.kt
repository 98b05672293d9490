/*
 * Exposes the voicemail greeting screen transitions to Dagger by delegating to a
 * ProfileSmartRouter from the injected provider. Each get() call repeats the router lookup, and
 * any sharing of the result comes from the router's scope, not from this factory.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailGreetingScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideProfileVoicemailGreetingScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val profileSmartRouterProvider: Provider<ProfileSmartRouter>,
): Factory<ProfileVoicemailGreetingScreenTransitions> {
    override fun get(): ProfileVoicemailGreetingScreenTransitions {
        val transitions = profileSmartRouterProvider.get().voicemailGreetingScreenTransitions
        // A null value here raises a NullPointerException rather than being passed on to whatever
        // depends on these transitions.
        Preconditions.checkNotNullFromProvides(transitions)
        return transitions
    }
}
