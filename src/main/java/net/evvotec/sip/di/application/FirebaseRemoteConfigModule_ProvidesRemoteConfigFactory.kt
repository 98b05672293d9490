/*
 * Internal Dagger factory that wraps the configured FirebaseRemoteConfig and a
 * FirebaseRemoteConfigMapper in a new RemoteConfig, exposed as IRemoteConfig. Being internal, it
 * is visible only inside its Kotlin module, like the internal provider method it matches.
 */
package net.evvotec.sip.di.application

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfig
import net.evvotec.sip.data.datasource.remoteconfig.mapper.FirebaseRemoteConfigMapper

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class FirebaseRemoteConfigModule_ProvidesRemoteConfigFactory(
    private val module: FirebaseRemoteConfigModule,
    private val firebaseRemoteConfigProvider: Provider<FirebaseRemoteConfig>,
    private val mapperProvider: Provider<FirebaseRemoteConfigMapper>
) : Factory<IRemoteConfig> {

    /**
     * Each call builds a new RemoteConfig wrapper. The Firebase instance is resolved before the
     * mapper, so when its provider first creates that instance, settings and defaults are
     * submitted before the wrap.
     */
    override fun get(): IRemoteConfig {
        val firebaseRemoteConfig = firebaseRemoteConfigProvider.get()
        val firebaseRemoteConfigMapper = mapperProvider.get()
        return RemoteConfig(firebaseRemoteConfig, firebaseRemoteConfigMapper)
    }
}
