/*
 * Supplies the legacy base URL. With the backend property set, baseUrl keeps the path "/legacy/"
 * and prefixes the property's origin with its trailing slashes stripped.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideApiBaseUrlLegacyFactory implements Factory<String> {
  public final RestApiModule module;

  public RestApiModule_ProvideApiBaseUrlLegacyFactory(RestApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return RestApiModule.baseUrl("https://api.voiceapp.example/legacy/");
  }
}
