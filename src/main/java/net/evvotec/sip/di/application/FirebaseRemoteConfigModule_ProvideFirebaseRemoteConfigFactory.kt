/*
 * Dagger factory that mirrors FirebaseRemoteConfigModule.provideFirebaseRemoteConfig. It reads the
 * defaults map, applies a fetch interval and those defaults to the shared FirebaseRemoteConfig,
 * and returns that instance.
 */
package net.evvotec.sip.di.application

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class FirebaseRemoteConfigModule_ProvideFirebaseRemoteConfigFactory(
    private val module: FirebaseRemoteConfigModule,
    private val defaultsProvider: Provider<Map<String, String>>
) : Factory<FirebaseRemoteConfig> {

    override fun get(): FirebaseRemoteConfig {
        val defaults = defaultsProvider.get()
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(43200L)
            .build()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Both setters are asynchronous and are not awaited, so the instance may be returned while
        // they are still pending.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings)
        remoteConfig.setDefaultsAsync(defaults)
        return remoteConfig
    }
}
