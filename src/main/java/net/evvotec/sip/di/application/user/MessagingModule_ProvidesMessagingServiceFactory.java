/*
 * Builds the MessagingDispatcher for Dagger from an Android Context, the network repository and
 * the dispatcher interactor. Each get() call takes one value from every provider, in the order of
 * the constructor arguments. It then returns a new dispatcher.
 */
package net.evvotec.sip.di.application.user;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.messaging.IMessagingDispatcherInteractor;
import net.evvotec.sip.domain.interactors.messaging.MessagingDispatcher;
import net.evvotec.sip.domain.repository.device.INetworkRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvidesMessagingServiceFactory implements Factory<MessagingDispatcher> {
  public final MessagingModule module;

  /**
   * Supplies the Android Context the dispatcher is constructed with; it is fetched first on each
   * get().
   */
  public final Provider<Context> contextProvider;

  public final Provider<INetworkRepository> networkRepositoryProvider;

  /**
   * Typed to the IMessagingDispatcherInteractor interface, so whichever implementation Dagger
   * binds becomes the dispatcher's interactor.
   */
  public final Provider<IMessagingDispatcherInteractor> interactorProvider;

  public MessagingModule_ProvidesMessagingServiceFactory(MessagingModule module,
      dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<INetworkRepository> networkRepositoryProvider,
      Provider<IMessagingDispatcherInteractor> interactorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public MessagingDispatcher get() {
    Context context = contextProvider.get();
    INetworkRepository networkRepository = networkRepositoryProvider.get();
    IMessagingDispatcherInteractor interactor = interactorProvider.get();
    // The factory's type is the concrete MessagingDispatcher, so injection points receive that
    // class rather than an interface.
    return new MessagingDispatcher(context, networkRepository, interactor);
  }
}
