/*
 * Dagger factory that builds the authentication repository and returns it as IAuthRepository. Its
 * inputs are the login data mapper, the STS and login REST APIs, and the SIP configuration
 * gateway. All four dependencies are first obtained from their providers, then the module's logger
 * records the provision, and then a new AuthRepository is created.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.rx1.LoginApi;
import net.evvotec.sip.data.datasource.rest.apis.sts.rx1.StsApi;
import net.evvotec.sip.data.datasource.rest.gateways.voice.ISipConfigurationGateway;
import net.evvotec.sip.data.model.login.mapper.LoginDataMapper;
import net.evvotec.sip.data.repository.auth.AuthRepository;
import net.evvotec.sip.domain.repository.auth.IAuthRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthModule_ProvideAuthRepositoryFactory implements Factory<IAuthRepository> {
  public final AuthModule module;

  public final Provider<LoginDataMapper> loginDataMapperProvider;

  public final Provider<StsApi> stsApiProvider;

  public final Provider<LoginApi> loginApiProvider;

  public final Provider<ISipConfigurationGateway> sipConfigurationGatewayProvider;

  public AuthModule_ProvideAuthRepositoryFactory(AuthModule module,
      dagger.internal.Provider<LoginDataMapper> loginDataMapperProvider,
      dagger.internal.Provider<StsApi> stsApiProvider,
      dagger.internal.Provider<LoginApi> loginApiProvider,
      dagger.internal.Provider<ISipConfigurationGateway> sipConfigurationGatewayProvider) {
    this.module = module;
    this.loginDataMapperProvider = loginDataMapperProvider;
    this.stsApiProvider = stsApiProvider;
    this.loginApiProvider = loginApiProvider;
    this.sipConfigurationGatewayProvider = sipConfigurationGatewayProvider;
  }

  @Override
  public IAuthRepository get() {
    // The providers are read in field order, which differs from the constructor order used below.
    LoginDataMapper loginDataMapper = loginDataMapperProvider.get();
    StsApi stsApi = stsApiProvider.get();
    LoginApi loginApi = loginApiProvider.get();
    ISipConfigurationGateway sipConfigurationGateway = sipConfigurationGatewayProvider.get();
    module.logger.debug("[AuthModule.provideAuthRepository]", null);
    // The constructor takes the login API, the STS API, the gateway and the mapper, in that order.
    // The mapper is fetched first but passed last, so keep the two orders matched if either side
    // changes.
    return new AuthRepository(loginApi, stsApi, sipConfigurationGateway, loginDataMapper);
  }
}
