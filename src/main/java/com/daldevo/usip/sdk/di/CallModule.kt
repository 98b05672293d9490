/*
 * Supplies the call layer's storage transactions and repositories to the Dagger graph. Each
 * storage is wrapped in a UTransaction. Each concrete repository is paired with a
 * CallStorageLogger inside a Loggable decorator, so code that injects the repository interface
 * receives the logging wrapper rather than the bare implementation. Every provider here is
 * singleton-scoped, so the component builds each object once and shares it among all consumers.
 */
package com.daldevo.usip.sdk.di

import com.daldevo.usip.sdk.data.datasource.logger.CallStorageLogger
import com.daldevo.usip.sdk.data.datasource.repository.CallActionsRepository
import com.daldevo.usip.sdk.data.datasource.repository.CallRepository
import com.daldevo.usip.sdk.data.datasource.repository.LoggableCallActionsRepository
import com.daldevo.usip.sdk.data.datasource.repository.LoggableCallRepository
import com.daldevo.usip.sdk.data.datasource.repository.UCallActionsRepository
import com.daldevo.usip.sdk.data.datasource.repository.UCallRepository
import com.daldevo.usip.sdk.data.datasource.storage.AudioConferenceStorage
import com.daldevo.usip.sdk.data.datasource.storage.CallStorage
import com.daldevo.usip.sdk.utils.transactions.Transaction
import com.daldevo.usip.sdk.utils.transactions.UTransaction
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
internal interface CallModule {

    companion object {

        /**
         * Left unqualified, so any request for a plain Transaction<CallStorage> receives the one
         * built over the active-calls storage.
         */
        @Singleton
        @Provides
        fun providesActiveCallsStorageTransaction(
            @Named(Qualifiers.CallStorage.ACTIVE_CALLS_STORAGE_NAME) storage: CallStorage
        ): Transaction<CallStorage> = UTransaction(storage)

        /**
         * Carries the same name as the storage it wraps, which keeps it apart from the unqualified
         * active-calls transaction of the same type.
         */
        @Singleton
        @Provides
        @Named(Qualifiers.CallStorage.INACTIVE_CALLS_STORAGE_NAME)
        fun providesBasedOnParentInactiveCallsStorageTransaction(
            @Named(Qualifiers.CallStorage.INACTIVE_CALLS_STORAGE_NAME) storage: CallStorage
        ): Transaction<CallStorage> = UTransaction(storage)

        @Singleton
        @Provides
        fun providesAudioConferenceStorageTransaction(
            storage: AudioConferenceStorage
        ): Transaction<AudioConferenceStorage> = UTransaction(storage)

        @Singleton
        @Provides
        fun providesCallRepository(
            repository: UCallRepository,
            logger: CallStorageLogger
        ): CallRepository = LoggableCallRepository(repository, logger)

        /**
         * Mirrors providesCallRepository: UCallActionsRepository stays injectable by its own type,
         * while CallActionsRepository resolves to the logging decorator.
         */
        @Singleton
        @Provides
        fun providesCallActionsRepository(
            repository: UCallActionsRepository,
            logger: CallStorageLogger
        ): CallActionsRepository = LoggableCallActionsRepository(repository, logger)
    }
}
