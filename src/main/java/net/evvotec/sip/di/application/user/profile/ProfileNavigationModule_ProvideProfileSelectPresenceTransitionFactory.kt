/*
 * Provides the presence-status selection transitions by reading selectStatusScreenTransition from
 * the ProfileSmartRouter that the provider returns. No copy is kept, so each get() call runs the
 * provider lookup and the null check again.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.SelectPresenceStatusScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideProfileSelectPresenceTransitionFactory(
    val module: ProfileNavigationModule,
    val profileSmartRouterProvider: Provider<ProfileSmartRouter>
): Factory<SelectPresenceStatusScreenTransitions> {
    override fun get(): SelectPresenceStatusScreenTransitions {
        val transitions = profileSmartRouterProvider.get().selectStatusScreenTransition
        // Throws a NullPointerException when the router's property is null, so no injection site
        // ever receives null.
        Preconditions.checkNotNullFromProvides(transitions)
        return transitions
    }
}
