package net.evvotec.sip.domain.repository.app

import android.app.Application
import io.reactivex.Observable
import net.evvotec.sip.domain.model.application.AppVisibility

/** Follows whether the app is in the foreground. */
interface IAppStateRepository {
    /** Starts following the activities of the application. */
    fun register(application: Application)

    fun getAppState(): AppVisibility

    /** The current visibility first, then each change. */
    fun observeAppVisibility(): Observable<AppVisibility>
}
