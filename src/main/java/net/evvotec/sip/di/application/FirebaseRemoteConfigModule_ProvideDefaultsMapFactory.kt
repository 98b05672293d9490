/*
 * Dagger factory that turns the defaults set into a Map. For repeated keys, toMap keeps the pair
 * iterated last.
 */
package net.evvotec.sip.di.application

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class FirebaseRemoteConfigModule_ProvideDefaultsMapFactory(
    private val module: FirebaseRemoteConfigModule,
    private val entriesProvider: Provider<Set<Pair<String, String>>>
) : Factory<Map<String, String>> {

    override fun get(): Map<String, String> {
        val entries = entriesProvider.get()
        return entries.toMap()
    }
}
