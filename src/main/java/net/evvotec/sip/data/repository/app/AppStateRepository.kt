/*
 * Tracks foreground state by counting started activities once register() has hooked this object
 * into the application's activity callbacks. The count drives a BehaviorSubject that getAppState()
 * reads and observeAppVisibility() streams.
 */
package net.evvotec.sip.data.repository.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Singleton
import net.evvotec.sip.domain.model.application.AppVisibility
import net.evvotec.sip.domain.repository.app.IAppStateRepository

/** The app is in the foreground while at least one of its activities is started. */
@Singleton
class AppStateRepository : IAppStateRepository, Application.ActivityLifecycleCallbacks {

    /**
     * Starts at zero and HIDDEN_HOME, so the app reads as hidden until some activity starts.
     */
    private var startedActivities = 0
    private val visibility = BehaviorSubject.createDefault(AppVisibility.HIDDEN_HOME)

    override fun register(application: Application) = application.registerActivityLifecycleCallbacks(this)

    override fun getAppState(): AppVisibility = visibility.value!!

    override fun observeAppVisibility(): Observable<AppVisibility> = visibility.distinctUntilChanged()

    override fun onActivityStarted(activity: Activity) {
        // Only the step from 0 to 1 emits. When moving between activities, Android starts the new
        // one before stopping the old one (1, 2, 1), so visibility stays VISIBLE_HOME throughout.
        if (++startedActivities == 1) visibility.onNext(AppVisibility.VISIBLE_HOME)
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count from going below zero when a stop has no matching start, such
        // as for an activity started before register().
        if (startedActivities > 0 && --startedActivities == 0) visibility.onNext(AppVisibility.HIDDEN_HOME)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
