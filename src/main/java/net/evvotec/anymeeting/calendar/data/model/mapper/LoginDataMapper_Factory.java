/*
 * Dagger factory for LoginDataMapper. get() constructs a fresh instance each time with no
 * dependencies, and create() returns a new factory rather than a shared one.
 */
package net.evvotec.anymeeting.calendar.data.model.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginDataMapper_Factory implements Factory<LoginDataMapper> {
  public LoginDataMapper_Factory() {
  }

  @Override
  public LoginDataMapper get() {
    return new LoginDataMapper();
  }

  public static LoginDataMapper_Factory create() {
    return new LoginDataMapper_Factory();
  }
}
