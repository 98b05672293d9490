/*
 * Uses @Binds to map two concrete classes onto their interfaces as singletons, with no provider
 * body of its own.
 */
package net.evvotec.sip.di.application

import dagger.Binds
import dagger.Module
import javax.inject.Singleton
import net.evvotec.sip.data.datasource.storages.ClientInstanceStorage
import net.evvotec.sip.data.datasource.storages.IClientInstanceStorage
import net.evvotec.sip.data.repository.app.AppStateRepository
import net.evvotec.sip.domain.repository.app.IAppStateRepository

@Module
abstract class AppStateModule {

    @Binds
    @Singleton
    abstract fun bindClientInstanceStorage(repository: ClientInstanceStorage): IClientInstanceStorage

    @Binds
    @Singleton
    abstract fun bindAppStateRepository(repository: AppStateRepository): IAppStateRepository
}
