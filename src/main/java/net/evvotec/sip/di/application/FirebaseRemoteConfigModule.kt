/*
 * Builds the remote configuration in steps. Defaults parsed from the default_config XML resource
 * become a qualified set of pairs, then a map. The map and a fetch interval are applied to the
 * shared FirebaseRemoteConfig, which is then wrapped in RemoteConfig as IRemoteConfig. Because
 * each step consumes the previous binding, an IRemoteConfig cannot be created until the defaults
 * have been submitted to Firebase.
 */
package net.evvotec.sip.di.application

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfig
import net.evvotec.sip.data.datasource.remoteconfig.mapper.FirebaseRemoteConfigMapper

@Module
class FirebaseRemoteConfigModule {

    @Provides
    @RemoteConfigDefaults
    fun provideRemoteConfigDefaults(
        context: Context
    ): Set<Pair<String, String>> {
        return DefaultsXmlParser
            .getDefaultsFromXml(context, R.xml.default_config)
            .map { it.key to it.value }
            .toSet()
    }

    @Provides
    @Singleton
    fun provideDefaultsMap(
        @RemoteConfigDefaults entries: Set<@JvmSuppressWildcards Pair<String, String>>
    ): Map<String, String> {
        return entries.toMap()
    }

    @Provides
    @Singleton
    fun provideFirebaseRemoteConfig(defaults: Map<String, String>): FirebaseRemoteConfig {
        // getInstance returns the default Firebase app's shared object, so the settings and
        // defaults set here apply process-wide.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(12 * 60 * 60)
            .build()
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings)
        remoteConfig.setDefaultsAsync(defaults)

        return remoteConfig
    }

    @Provides
    @Singleton
    internal fun providesRemoteConfig(
        firebaseRemoteConfig: FirebaseRemoteConfig, firebaseRemoteConfigMapper: FirebaseRemoteConfigMapper
    ): IRemoteConfig = RemoteConfig(firebaseRemoteConfig, firebaseRemoteConfigMapper)
}
