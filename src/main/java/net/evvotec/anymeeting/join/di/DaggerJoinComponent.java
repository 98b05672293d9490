/*
 * Implements JoinComponent by wiring the objects of its two modules into a
 * FragmentViewModelFactory. The Builder takes a ContextModule and a JoinDependenciesModule and
 * refuses nulls; build checks that both were set before constructing the component. initialize
 * wraps the context, the join dependencies and a new ConferenceServiceConnectionObserver in
 * DoubleCheck providers, so each is created once per component and reused across inject calls.
 * inject then fills the factory's three fields from these providers.
 */
package net.evvotec.anymeeting.join.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.evvotec.anymeeting.EnvConfig;
import net.evvotec.anymeeting.join.di.application.ContextModule;
import net.evvotec.anymeeting.join.di.application.ContextModule_ProvideContextFactory;
import net.evvotec.anymeeting.join.di.application.JoinDependenciesModule;
import net.evvotec.anymeeting.join.di.application.JoinDependenciesModule_ProvideJoinDependenciesFactory;
import net.evvotec.anymeeting.join.ui.util.FragmentViewModelFactory;
import net.evvotec.anymeeting.meeting.api.ConferenceServiceConnectionObserver;
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper;
import net.evvotec.anymeeting.join.api.JoinDependencies;
import net.evvotec.anymeeting.join.domain.interactors.JoinProfileInteractor;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerJoinComponent implements JoinComponent {
  // The providers are raw types, so each value is cast where get is called.
  public Provider provideContextProvider;

  public Provider provideJoinDependenciesProvider;

  // One service connection is shared by every join screen, so they all follow the same service.
  public Provider conferenceServiceConnectionObserverProvider;

  public DaggerJoinComponent(ContextModule contextModuleParam,
      JoinDependenciesModule joinDependenciesModuleParam) {
    initialize(contextModuleParam, joinDependenciesModuleParam);
  }

  private void initialize(final ContextModule contextModuleParam,
      final JoinDependenciesModule joinDependenciesModuleParam) {
    // DoubleCheck.provider memoises the first result with thread-safe locking, so every inject
    // call on this component sees the same Context.
    this.provideContextProvider = DoubleCheck.provider(new ContextModule_ProvideContextFactory(contextModuleParam));
    this.provideJoinDependenciesProvider = DoubleCheck.provider(new JoinDependenciesModule_ProvideJoinDependenciesFactory(joinDependenciesModuleParam));
    // The observer is built by its no-argument constructor on the first get, and later gets return
    // that same instance.
    this.conferenceServiceConnectionObserverProvider = DoubleCheck.provider((Provider<ConferenceServiceConnectionObserver>) ConferenceServiceConnectionObserver::new);
  }

  public static Builder builder() {
    return new Builder();
  }

  // The start-meeting mapper is built on every call from the shared context and the app name.
  @Override
  public void inject(FragmentViewModelFactory viewModelFactory) {
    // This must run before the factory creates any ViewModel, because the factory's lateinit
    // fields are read in create.
    viewModelFactory.connectionObserver = (ConferenceServiceConnectionObserver) conferenceServiceConnectionObserverProvider.get();
    viewModelFactory.meetingDataMapper = new StartMeetingDataMapper((Context) provideContextProvider.get(), EnvConfig.INSTANCE.getAppName());
    // A new JoinProfileInteractor is built on each inject. It takes its user info provider from
    // the single JoinDependencies instance.
    viewModelFactory.profileInteractor = new JoinProfileInteractor((Context) provideContextProvider.get(), ((JoinDependencies) provideJoinDependenciesProvider.get()).getUserInfoProvider());
  }

  public static final class Builder {
    public ContextModule contextModule;

    public JoinDependenciesModule joinDependenciesModule;

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder joinDependenciesModule(JoinDependenciesModule joinDependenciesModule) {
      this.joinDependenciesModule = Preconditions.checkNotNull(joinDependenciesModule);
      return this;
    }

    public JoinComponent build() {
      // checkBuilderRequirement throws an IllegalStateException naming the module class when its
      // setter was never called.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      Preconditions.checkBuilderRequirement(joinDependenciesModule, JoinDependenciesModule.class);
      return new DaggerJoinComponent(contextModule, joinDependenciesModule);
    }
  }
}
