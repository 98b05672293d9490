/*
 * Dagger factory for UserProfileDataProvider, whose single dependency is a condition change events
 * provider. Each get() resolves it and constructs a new UserProfileDataProvider, and this factory
 * keeps no instance between calls.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.utils.providers.IConditionChangeEventsProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserProfileDataProvider_Factory implements Factory<UserProfileDataProvider> {
  public final Provider<IConditionChangeEventsProvider> conditionEventsProvider;

  public UserProfileDataProvider_Factory(
      Provider<IConditionChangeEventsProvider> conditionEventsProvider) {
    this.conditionEventsProvider = conditionEventsProvider;
  }

  @Override
  public UserProfileDataProvider get() {
    return new UserProfileDataProvider(conditionEventsProvider.get());
  }
}
