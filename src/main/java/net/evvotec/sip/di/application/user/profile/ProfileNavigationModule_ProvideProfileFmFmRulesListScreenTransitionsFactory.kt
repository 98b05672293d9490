/*
 * Gives ProfileFmFmRulesListScreenTransitions by reading them off the ProfileSmartRouter, which is
 * fetched from its provider each time get() runs.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmRulesListScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideProfileFmFmRulesListScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val routerProvider: Provider<ProfileSmartRouter>
) : Factory<ProfileFmFmRulesListScreenTransitions> {
    override fun get(): ProfileFmFmRulesListScreenTransitions {
        val router = routerProvider.get()
        // checkNotNullFromProvides makes injection fail with a NullPointerException if the router
        // returns null here.
        return Preconditions.checkNotNullFromProvides(router.fmfmRulesListScreenTransitions)
    }
}
