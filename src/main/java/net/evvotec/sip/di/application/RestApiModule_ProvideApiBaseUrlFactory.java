/*
 * Supplies the main API base URL: the fixed root URL, passed through RestApiModule.baseUrl, which
 * may swap its origin for the backend system property.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideApiBaseUrlFactory implements Factory<String> {
  public final RestApiModule module;

  public RestApiModule_ProvideApiBaseUrlFactory(RestApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return RestApiModule.baseUrl("https://api.voiceapp.example/");
  }
}
