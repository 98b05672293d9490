package net.evvotec.sip.di.application

import android.content.Context
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides

/**
 * Provides the WorkManager that queues the app's background work; CallScapeApp configures it.
 */
@Module
class TaskManagerModule {

    @Provides
    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)
}
