/*
 * Supplies the user profile base URL. The path "/user-profile/" survives the backend override in
 * baseUrl, so with the property set only the scheme, host and port change.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideApiUserProfileBaseUrlFactory implements Factory<String> {
  public final RestApiModule module;

  public RestApiModule_ProvideApiUserProfileBaseUrlFactory(RestApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return RestApiModule.baseUrl("https://api.voiceapp.example/user-profile/");
  }
}
