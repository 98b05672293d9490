/*
 * Dagger factory that satisfies requests for IScheduleInteractor with a ScheduleInteractor
 * obtained from its generated factory.
 */
package net.evvotec.anymeeting.calendar.di.application

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.calendar.domain.interactors.IScheduleInteractor
import net.evvotec.anymeeting.calendar.domain.interactors.ScheduleInteractor
import net.evvotec.anymeeting.calendar.domain.interactors.ScheduleInteractor_Factory

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DomainModule_ProvideScheduleInteractorFactory(
    module: DomainModule,
    interactorProvider: ScheduleInteractor_Factory
) : Factory<IScheduleInteractor> {
    val module: DomainModule = module

    /**
     * Typed as Provider so the concrete ScheduleInteractor_Factory can be held here and called
     * through get.
     */
    val interactorProvider: Provider<ScheduleInteractor> = interactorProvider

    override fun get(): IScheduleInteractor {
        // Delegates on each call and returns the concrete result as IScheduleInteractor,
        // unchanged.
        val interactor = interactorProvider.get()
        return interactor
    }
}
