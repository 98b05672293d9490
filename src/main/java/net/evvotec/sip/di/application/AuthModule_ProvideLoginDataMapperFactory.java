/*
 * Dagger factory that builds a LoginDataMapper, which takes no constructor arguments.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.model.login.mapper.LoginDataMapper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthModule_ProvideLoginDataMapperFactory implements Factory<LoginDataMapper> {
  public final AuthModule module;

  public AuthModule_ProvideLoginDataMapperFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public LoginDataMapper get() {
    // Each call returns a new mapper built without any dependencies.
    return new LoginDataMapper();
  }
}
