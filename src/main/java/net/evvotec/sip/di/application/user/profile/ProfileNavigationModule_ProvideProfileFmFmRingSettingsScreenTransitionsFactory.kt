/*
 * Hands out ProfileFmFmRingSettingsScreenTransitions read from the ProfileSmartRouter; the router
 * is looked up through its provider on every call and never held here.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmRingSettingsScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideProfileFmFmRingSettingsScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val routerProvider: Provider<ProfileSmartRouter>
) : Factory<ProfileFmFmRingSettingsScreenTransitions> {
    override fun get(): ProfileFmFmRingSettingsScreenTransitions {
        val router = routerProvider.get()
        // A null router property is rejected by checkNotNullFromProvides with a
        // NullPointerException, so callers never see null.
        return Preconditions.checkNotNullFromProvides(router.fmfmRingSettingsScreenTransitions)
    }
}
