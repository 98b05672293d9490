/*
 * Exposes the NavigatorHolder of a Cicerone<Router>, so screens can attach a navigator to the same
 * Cicerone whose router issues commands; the Cicerone comes from its provider on each get().
 */
package net.evvotec.sip.di.application.user.profile

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ProfileNavigationModule_ProvideNavigatorHolderFactory(
    val module: ProfileNavigationModule,
    ciceroneProvider: dagger.internal.Provider<Cicerone<Router>>
) : Factory<NavigatorHolder> {
    /**
     * dagger.internal.Provider extends javax.inject.Provider, so it is stored under the wider type
     * without wrapping.
     */
    val ciceroneProvider: Provider<Cicerone<Router>> = ciceroneProvider

    override fun get(): NavigatorHolder {
        val cicerone = ciceroneProvider.get()
        // A null holder makes checkNotNullFromProvides throw instead of injecting null.
        return Preconditions.checkNotNullFromProvides(cicerone.getNavigatorHolder())
    }
}
