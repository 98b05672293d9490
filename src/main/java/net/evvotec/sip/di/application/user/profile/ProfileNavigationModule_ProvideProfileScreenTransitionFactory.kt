/*
 * Hands Dagger the profile screen transitions held by the ProfileSmartRouter from the injected
 * provider. The value is looked up fresh on every get() call, and the router's own scope decides
 * whether callers share one instance.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.ProfileScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideProfileScreenTransitionFactory(
    val module: ProfileNavigationModule,
    val profileSmartRouterProvider: Provider<ProfileSmartRouter>
): Factory<ProfileScreenTransitions> {
    override fun get(): ProfileScreenTransitions {
        val transitions = profileSmartRouterProvider.get().profileScreenTransitions
        // A null property here makes this call throw a NullPointerException instead of injecting
        // null.
        Preconditions.checkNotNullFromProvides(transitions)
        return transitions
    }
}
