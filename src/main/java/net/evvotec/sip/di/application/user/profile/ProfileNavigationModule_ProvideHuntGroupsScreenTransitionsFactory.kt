/*
 * Gives HuntGroupsScreenTransitions by reading the matching property of the ProfileSmartRouter,
 * fetched anew from its provider on every call.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.HuntGroupsScreenTransitions
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideHuntGroupsScreenTransitionsFactory(
    val module: ProfileNavigationModule,
    val routerProvider: Provider<ProfileSmartRouter>
) : Factory<HuntGroupsScreenTransitions> {
    override fun get(): HuntGroupsScreenTransitions {
        val router = routerProvider.get()
        // checkNotNullFromProvides turns a null router property into a NullPointerException at
        // injection time.
        return Preconditions.checkNotNullFromProvides(router.huntGroupsScreenTransitions)
    }
}
