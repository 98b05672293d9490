/*
 * Dagger factory binding IProfileInteractor to the ProfileInteractor built by
 * ProfileInteractor_Factory, so injection sites that ask for the interface receive the concrete
 * interactor.
 */
package net.evvotec.anymeeting.calendar.di.application

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.calendar.domain.interactors.IProfileInteractor
import net.evvotec.anymeeting.calendar.domain.interactors.ProfileInteractor
import net.evvotec.anymeeting.calendar.domain.interactors.ProfileInteractor_Factory

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DomainModule_ProvideProfileInteractorFactory(
    module: DomainModule,
    interactorProvider: ProfileInteractor_Factory
) : Factory<IProfileInteractor> {
    val module: DomainModule = module

    val interactorProvider: Provider<ProfileInteractor> = interactorProvider

    override fun get(): IProfileInteractor {
        // No caching happens here: every get delegates to ProfileInteractor_Factory, and the
        // field's Provider type lets that factory be held behind the wider interface.
        val interactor = interactorProvider.get()
        return interactor
    }
}
