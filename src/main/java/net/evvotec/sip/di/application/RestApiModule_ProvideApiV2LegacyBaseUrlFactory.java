/*
 * Supplies the base URL with the two-segment path "/legacy/voice/". baseUrl cuts at the first
 * slash after "://", so the whole path is kept when the backend property replaces the origin.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideApiV2LegacyBaseUrlFactory implements Factory<String> {
  public final RestApiModule module;

  public RestApiModule_ProvideApiV2LegacyBaseUrlFactory(RestApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return RestApiModule.baseUrl("https://api.voiceapp.example/legacy/voice/");
  }
}
