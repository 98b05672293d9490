/*
 * Supplies CallSettingsScreenTransitions by reading them off the ProfileSmartRouter, which is
 * fetched from its provider on every get() rather than cached.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.settings.CallSettingsScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideCallSettingsScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val routerProvider: Provider<ProfileSmartRouter>
) : Factory<CallSettingsScreenTransitions> {
    override fun get(): CallSettingsScreenTransitions {
        val router = routerProvider.get()
        // checkNotNullFromProvides throws a NullPointerException when the router returns null, so
        // injection fails instead of passing null on.
        return Preconditions.checkNotNullFromProvides(router.callSettingsScreenTransitions)
    }
}
