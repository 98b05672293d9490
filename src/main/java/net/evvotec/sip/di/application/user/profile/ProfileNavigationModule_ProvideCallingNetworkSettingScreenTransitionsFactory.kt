/*
 * Hands out NetworkCallingSettingScreenTransitions taken from the ProfileSmartRouter, which is
 * looked up through its provider each time get() runs.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingSettingScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideCallingNetworkSettingScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val routerProvider: Provider<ProfileSmartRouter>
) : Factory<NetworkCallingSettingScreenTransitions> {
    override fun get(): NetworkCallingSettingScreenTransitions {
        val router = routerProvider.get()
        // If the router exposes null here, checkNotNullFromProvides throws, so consumers only ever
        // receive a non-null instance.
        return Preconditions.checkNotNullFromProvides(router.networkCallingSettingScreenTransitions)
    }
}
