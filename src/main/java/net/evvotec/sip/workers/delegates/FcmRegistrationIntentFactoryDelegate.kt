/*
 * Builds FcmRegistrationWorker from application-scoped dependencies. On the first request
 * AppComponent injects storage, session manager, WorkManager and Google API availability into this
 * delegate's fields, with no dependence on an active user session, unlike the user-scoped
 * delegates.
 */
package net.evvotec.sip.workers.delegates

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.android.gms.common.GoogleApiAvailability
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.AppComponent
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.workers.EmptyWorker
import net.evvotec.sip.workers.FcmRegistrationWorker
import javax.inject.Inject

class FcmRegistrationIntentFactoryDelegate @Inject constructor(
    private val appComponent: AppComponent
) : IWorkerFactoryDelegate {

    /**
     * Here the session manager is itself field-injected, and its isInitialized state marks whether
     * appComponent.inject has already run.
     */
    @Inject
    lateinit var userSessionManager: UserSessionManager

    @Inject
    lateinit var globalStorage: IGlobalStorage

    @Inject
    lateinit var workManager: WorkManager

    @Inject
    lateinit var googleApiAvailability: GoogleApiAvailability

    override fun getWorkerClassName() = FcmRegistrationWorker::class.java.name

    override fun createWorker(
        appContext: Context,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // Dependencies are injected lazily on the first worker creation
        if (!this::userSessionManager.isInitialized) {
            // One inject call fills all four fields, so later requests skip it.
            appComponent.inject(this)
        }
        return if (this::userSessionManager.isInitialized) {
            FcmRegistrationWorker(
                appContext,
                workerParameters,
                globalStorage,
                userSessionManager,
                workManager,
                googleApiAvailability
            )
        } else {
            // Reached only if injection left userSessionManager unset.
            EmptyWorker(appContext, workerParameters)
        }
    }

}
