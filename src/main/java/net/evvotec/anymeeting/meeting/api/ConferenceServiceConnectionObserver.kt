/*
 * Binds a service named by a class string within the app, through the application context, and
 * exposes its binder as an IBinderConferenceConnection through service. Binding follows either a
 * lifecycle, binding on resume and unbinding on pause, or explicit observeForever and
 * removeObserver calls. boundContext marks a live binding, so repeated bind calls do nothing.
 * Actions queued by runWithService while no connection is set run in order in onServiceConnected.
 * service.value is assigned directly, so these calls belong on the main thread.
 */
package net.evvotec.anymeeting.meeting.api

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * Binds the meeting service while its owner is resumed (or, through [observeForever], until
 * [removeObserver]) and hands the bound connection out through [service].
 */
open class ConferenceServiceConnectionObserver : ServiceConnection, DefaultLifecycleObserver {

    val service = MutableLiveData<IBinderConferenceConnection?>()

    /**
     * unbind does not clear this queue, so queued actions wait for the next successful connection.
     */
    private val pendingActions = mutableListOf<(IBinderConferenceConnection) -> Unit>()
    private var boundContext: Context? = null

    /** Runs [action] on the connection now, or as soon as the service is bound. */
    fun runWithService(action: (IBinderConferenceConnection) -> Unit) {
        val connection = service.value
        if (connection != null) {
            action(connection)
        } else {
            pendingActions += action
        }
    }

    fun observe(owner: LifecycleOwner) = observe(owner.lifecycle)

    fun observe(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun removeObserver(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
        unbind()
    }

    fun observeForever(context: Context) = bind(context)

    fun removeObserver(context: Context) = unbind()

    override fun onResume(owner: LifecycleOwner) {
        // Only fragments and contexts can bind. A fragment with no context yields null, and
        // binding is skipped.
        val context = when (owner) {
            is Fragment -> owner.context
            is Context -> owner
            else -> null
        }
        context?.let { bind(it) }
    }

    override fun onPause(owner: LifecycleOwner) = unbind()

    private fun bind(context: Context) {
        if (boundContext != null) return
        // The application context is stored rather than an activity. The elvis operator covers a
        // context whose applicationContext is null.
        val appContext = context.applicationContext ?: context
        val intent = Intent().setComponent(ComponentName(appContext, SERVICE_CLASS))
        // boundContext is set only when bindService reports success, so a failed bind is tried
        // again on the next resume.
        if (appContext.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            boundContext = appContext
        }
    }

    private fun unbind() {
        boundContext?.unbindService(this)
        boundContext = null
        // service is cleared here immediately, because unbindService does not deliver
        // onServiceDisconnected.
        service.value = null
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // A binder of any other type is ignored; service stays null and pending actions stay
        // queued.
        val connection = binder as? IBinderConferenceConnection ?: return
        service.value = connection
        // Copying and clearing the queue first lets an action call runWithService without changing
        // the list during iteration. Such a call runs at once, since service is already set.
        val actions = pendingActions.toList()
        pendingActions.clear()
        actions.forEach { it(connection) }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // The binding stays in place after the service process dies, and onServiceConnected can
        // fire again if the service restarts.
        service.value = null
    }

    companion object {
        const val SERVICE_CLASS =
            "net.evvotec.anymeeting.meeting.ui.service.conference.ConferenceConnectionService"
    }
}
