/*
 * Dagger factory for CurrentUserJidProvider, whose only dependency is a condition change events
 * provider. get() resolves that provider and constructs a new CurrentUserJidProvider every time,
 * and nothing is cached here.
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
public final class CurrentUserJidProvider_Factory implements Factory<CurrentUserJidProvider> {
  public final Provider<IConditionChangeEventsProvider> conditionEventsProvider;

  public CurrentUserJidProvider_Factory(
      Provider<IConditionChangeEventsProvider> conditionEventsProvider) {
    this.conditionEventsProvider = conditionEventsProvider;
  }

  @Override
  public CurrentUserJidProvider get() {
    return new CurrentUserJidProvider(conditionEventsProvider.get());
  }
}
