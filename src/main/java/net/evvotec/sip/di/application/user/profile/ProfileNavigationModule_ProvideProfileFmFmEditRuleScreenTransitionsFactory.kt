/*
 * Provides ProfileFmFmEditRuleScreenTransitions from the ProfileSmartRouter, which its provider
 * supplies afresh each time get() is called, so no result is cached.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmEditRuleScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideProfileFmFmEditRuleScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val routerProvider: Provider<ProfileSmartRouter>
) : Factory<ProfileFmFmEditRuleScreenTransitions> {
    override fun get(): ProfileFmFmEditRuleScreenTransitions {
        val router = routerProvider.get()
        // checkNotNullFromProvides throws a NullPointerException when this router property is
        // null, failing injection early.
        return Preconditions.checkNotNullFromProvides(router.fmfmEditRuleScreenTransitions)
    }
}
