/*
 * Dagger factory that builds the remote config mapper as a DefaultFirebaseRemoteConfigMapper
 * around a Gson instance.
 */
package net.evvotec.sip.di.application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.remoteconfig.mapper.DefaultFirebaseRemoteConfigMapper;
import net.evvotec.sip.data.datasource.remoteconfig.mapper.FirebaseRemoteConfigMapper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FirebaseRemoteConfigModule_ProvidesFirebaseRemoteConfigMapperFactory implements Factory<FirebaseRemoteConfigMapper> {
  public final FirebaseRemoteConfigModule module;

  public FirebaseRemoteConfigModule_ProvidesFirebaseRemoteConfigMapperFactory(
      FirebaseRemoteConfigModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfigMapper get() {
    // A GsonBuilder with no options yields a default-configured Gson; a new one is made on every
    // call and given only to this mapper.
    Gson gson = new GsonBuilder().create();
    return new DefaultFirebaseRemoteConfigMapper(gson);
  }
}
