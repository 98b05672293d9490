/*
 * Dagger factory that parses the default_config XML resource with Firebase's DefaultsXmlParser and
 * turns its map entries into a set of key-value pairs.
 */
package net.evvotec.sip.di.application

import android.content.Context
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.intermedia.mobile_callscape.R

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class FirebaseRemoteConfigModule_ProvideRemoteConfigDefaultsFactory(
    private val module: FirebaseRemoteConfigModule,
    private val contextProvider: Provider<Context>
) : Factory<Set<Pair<String, String>>> {

    override fun get(): Set<Pair<String, String>> {
        val context = contextProvider.get()
        // Parsing repeats on every get(). An entry with key K and value V becomes Pair(K, V), and
        // the unique keys of the source map carry over into the set.
        return DefaultsXmlParser
            .getDefaultsFromXml(context, R.xml.default_config)
            .map { it.key to it.value }
            .toSet()
    }
}
