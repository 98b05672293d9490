/*
 * Dagger members injector that fills the two injectable fields of an FcmListenerService that
 * already exists. It stores both providers when it is built, and each injectMembers call asks each
 * provider for a value at that moment, then assigns the interactor before the work manager. The
 * static inject methods each write one field directly, so those fields must be reachable from this
 * package.
 */
package net.evvotec.sip.gcm;

import androidx.work.WorkManager;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import net.evvotec.sip.domain.interactors.fcm.IFcmListenerServiceInteractor;

@DaggerGenerated
@QualifierMetadata
public final class FcmListenerService_MembersInjector implements MembersInjector<FcmListenerService> {
  private final Provider<IFcmListenerServiceInteractor> fcmListenerServiceInteractorProvider;

  private final Provider<WorkManager> workManagerProvider;

  public FcmListenerService_MembersInjector(
      Provider<IFcmListenerServiceInteractor> fcmListenerServiceInteractorProvider,
      Provider<WorkManager> workManagerProvider) {
    this.fcmListenerServiceInteractorProvider = fcmListenerServiceInteractorProvider;
    this.workManagerProvider = workManagerProvider;
  }

  /**
   * Gives the same result as calling the constructor, offered as a static factory.
   */
  public static MembersInjector<FcmListenerService> create(
      Provider<IFcmListenerServiceInteractor> fcmListenerServiceInteractorProvider,
      Provider<WorkManager> workManagerProvider) {
    return new FcmListenerService_MembersInjector(fcmListenerServiceInteractorProvider, workManagerProvider);
  }

  /**
   * Providers are queried on every injection, not at construction, so whether two injected
   * services share an instance depends on the providers.
   */
  @Override
  public void injectMembers(FcmListenerService instance) {
    injectFcmListenerServiceInteractor(instance, fcmListenerServiceInteractorProvider.get());
    injectWorkManager(instance, workManagerProvider.get());
  }

  public static void injectFcmListenerServiceInteractor(FcmListenerService instance,
      IFcmListenerServiceInteractor fcmListenerServiceInteractor) {
    instance.fcmListenerServiceInteractor = fcmListenerServiceInteractor;
  }

  public static void injectWorkManager(FcmListenerService instance, WorkManager workManager) {
    instance.workManager = workManager;
  }
}
