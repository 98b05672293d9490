/*
 * Dagger factory that hands out the token provider carried by the host's CalendarDependencies
 * rather than constructing one.
 */
package net.evvotec.anymeeting.calendar.di.application

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.calendar.api.CalendarDependencies
import net.evvotec.anymeeting.common.data.auth.ITokenProvider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DataModule_Companion_ProvideTokenProviderFactory(
    calendarDependenciesProvider: Provider<CalendarDependencies>
) : Factory<ITokenProvider> {
    val calendarDependenciesProvider: Provider<CalendarDependencies> = calendarDependenciesProvider

    override fun get(): ITokenProvider {
        // The dependencies are fetched on every get, so the token provider comes from whatever
        // object the provider yields at that moment.
        val calendarDependencies = calendarDependenciesProvider.get()
        val tokenProvider = calendarDependencies.tokenProvider
        // Throws NullPointerException if the dependencies expose a null token provider, rather
        // than injecting null.
        Preconditions.checkNotNullFromProvides(tokenProvider)
        return tokenProvider
    }
}
