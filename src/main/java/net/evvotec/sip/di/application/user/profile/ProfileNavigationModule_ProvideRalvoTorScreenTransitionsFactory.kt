/*
 * Supplies ProfileRalvoTorScreenTransitions by reading the matching property of the
 * ProfileSmartRouter, fetched from its provider on each get(), so the result reflects the router's
 * state at injection time.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.profile.meeting.ProfileRalvoTorScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

/**
 * As a plain Factory with no scope, it creates nothing itself and caches nothing; each request
 * goes back to the router.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideRalvoTorScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val routerProvider: Provider<ProfileSmartRouter>
) : Factory<ProfileRalvoTorScreenTransitions> {
    /**
     * The router is fetched per call. A null ralvoTorScreenTransitions makes
     * checkNotNullFromProvides throw, so consumers never receive null.
     */
    override fun get(): ProfileRalvoTorScreenTransitions {
        val router = routerProvider.get()
        return Preconditions.checkNotNullFromProvides(router.ralvoTorScreenTransitions)
    }
}
