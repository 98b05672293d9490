/*
 * Supplies one shared single-thread coroutine dispatcher and a coroutine scope built on it.
 */
package com.daldevo.usip.sdk.di

import dagger.Module
import dagger.Provides
import java.util.concurrent.Executors
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher

@Module
internal interface UtilsModule {

    companion object {

        /**
         * Singleton scope makes the component create the executor once, so every consumer shares
         * the same worker thread.
         */
        @Provides
        @Singleton
        fun providesSingleThreadDispatcher(): CoroutineDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()

        /**
         * Coroutines launched in this scope all run on that one thread, one after another.
         */
        @Provides
        @Singleton
        fun providesIpChangesCoroutineScope(
            dispatcher: CoroutineDispatcher
        ): CoroutineScope = CoroutineScope(dispatcher)
    }
}
