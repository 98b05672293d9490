/*
 * Supplies the base URL ending in "/voice/". baseUrl returns it unchanged when the backend
 * property is unset or empty; otherwise it keeps that path under the property's origin.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideApiV2BaseUrlFactory implements Factory<String> {
  public final RestApiModule module;

  public RestApiModule_ProvideApiV2BaseUrlFactory(RestApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return RestApiModule.baseUrl("https://api.voiceapp.example/voice/");
  }
}
