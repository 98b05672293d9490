/*
 * Builds a SoftphoneDispatcher from the app context, the softphone interactor, the notifications
 * repository, the call data mapper, the call rating interactor and the missed-call notifications
 * processor. The controller, service and connection-state factories in this package each take a
 * SoftphoneDispatcher provider and return its object under their own interface. That lets one
 * dispatcher type serve all three roles.
 */
package net.evvotec.sip.di.application.user.softphone

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.domain.interactors.call.ICallRatingInteractor
import net.evvotec.sip.domain.interactors.fcm.IMissedCallNotificationsProcessor
import net.evvotec.sip.domain.interactors.softphone.ISoftphoneInteractor
import net.evvotec.sip.domain.interactors.softphone.SoftphoneDispatcher
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class SoftphoneModule_ProvideSoftphoneDispatcherFactory(
  public val module: SoftphoneModule,
  public val contextProvider: dagger.internal.Provider<Context>,
  public val interactorProvider: dagger.internal.Provider<ISoftphoneInteractor>,
  public val notificationsRepositoryProvider: dagger.internal.Provider<INotificationsRepository>,
  public val callsDataMapperProvider: dagger.internal.Provider<CallsDataMapper>,
  public val callRatingInteractorProvider: dagger.internal.Provider<ICallRatingInteractor>,
  public val missedCallNotificationsProcessorProvider: dagger.internal.Provider<IMissedCallNotificationsProcessor>
) : Factory<SoftphoneDispatcher> {
  /**
   * Every dependency is pulled from its provider in turn before construction. This method never
   * caches, so each call returns a new SoftphoneDispatcher. If any provider throws, no dispatcher
   * is made.
   */
  override fun get(): SoftphoneDispatcher {
    val context: Context = contextProvider.get()
    val interactor: ISoftphoneInteractor = interactorProvider.get()
    val notificationsRepository: INotificationsRepository = notificationsRepositoryProvider.get()
    val callsDataMapper: CallsDataMapper = callsDataMapperProvider.get()
    val callRatingInteractor: ICallRatingInteractor = callRatingInteractorProvider.get()
    val missedCallNotificationsProcessor: IMissedCallNotificationsProcessor =
        missedCallNotificationsProcessorProvider.get()
    // Arguments are passed by position and must follow the SoftphoneDispatcher constructor's
    // parameter order. Adding a dependency means adding a provider field, a fetch above and an
    // argument here.
    return SoftphoneDispatcher(context, interactor, notificationsRepository, callsDataMapper,
        callRatingInteractor, missedCallNotificationsProcessor)
  }
}
