/*
 * Builds a SilentModeRepository on each get() call from storage, the silent-mode API, an
 * event-times calculator and a time-zone wrapper. It also gives the repository a Scheduler.Worker
 * that it creates itself. The four dependencies are fetched first. Then a worker is taken from the
 * background scheduler, and everything is passed to the constructor in the order it expects, with
 * the worker second.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import io.reactivex.Scheduler
import javax.inject.Provider
import net.evvotec.sip.data.datasource.rest.apis.apiV2.SilentModeApi
import net.evvotec.sip.data.datasource.storages.ISilentModeStorage
import net.evvotec.sip.data.repository.settings.silentmode.SilentModeEventTimesCalculator
import net.evvotec.sip.data.repository.settings.silentmode.SilentModeRepository
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.time.ITimeZoneWrapper

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RepositoryModule_ProvideSilentModeRepositoryFactory(
  storageProvider: dagger.internal.Provider<ISilentModeStorage>,
  apiProvider: dagger.internal.Provider<SilentModeApi>,
  calculatorProvider: Provider<SilentModeEventTimesCalculator>,
  timeZoneWrapperProvider: dagger.internal.Provider<ITimeZoneWrapper>
) : Factory<SilentModeRepository> {
  @JvmField
  val storageProvider: Provider<ISilentModeStorage> = storageProvider

  @JvmField
  val apiProvider: Provider<SilentModeApi> = apiProvider

  /**
   * This parameter is a plain javax.inject.Provider, while the other three come in as
   * dagger.internal.Provider values.
   */
  @JvmField
  val calculatorProvider: Provider<SilentModeEventTimesCalculator> = calculatorProvider

  @JvmField
  val timeZoneWrapperProvider: Provider<ITimeZoneWrapper> = timeZoneWrapperProvider

  public override fun `get`(): SilentModeRepository {
    val storage = storageProvider.get()
    val api = apiProvider.get()
    val calculator = calculatorProvider.get()
    val timeZoneWrapper = timeZoneWrapperProvider.get()
    // Each repository gets its own worker, and RxJava runs a worker's tasks one after another. The
    // factory keeps no reference to the worker, so disposing of it is left to the repository.
    val worker: Scheduler.Worker = Rx2Schedulers.background().createWorker()
    return SilentModeRepository(storage, worker, api, calculator, timeZoneWrapper)
  }
}
