/*
 * Provides NetworkCallingScreenTransitions straight from the ProfileSmartRouter; each get() asks
 * the router provider again, so nothing is held between calls.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideCallingNetworkScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val routerProvider: Provider<ProfileSmartRouter>
) : Factory<NetworkCallingScreenTransitions> {
    override fun get(): NetworkCallingScreenTransitions {
        val router = routerProvider.get()
        // A null property on the router stops injection with a NullPointerException from
        // checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(router.networkCallingScreenTransitions)
    }
}
