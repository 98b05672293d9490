/*
 * Exposes the bound service's conference state as LiveData or as a Flow. A mediator follows the
 * base class's service LiveData through switchMap and holds null while no service is present.
 * Adding or removing observers also attaches or detaches the outer observer. It does this through
 * the context stored by getConferenceState while that context is still alive, or otherwise through
 * the owner's lifecycle. Pause and resume are ignored.
 */
package net.evvotec.anymeeting.meeting.api

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.switchMap
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState

class MeetingStateObserver : ConferenceServiceConnectionObserver(), IMeetingStateObserver {

    private val state = MeetingStateLiveData()

    override fun observeState(fragment: Fragment, observer: Observer<ConferenceState?>) {
        state.observe(fragment, observer)
    }

    override fun observeState(activity: FragmentActivity, observer: Observer<ConferenceState?>) {
        state.observe(activity, observer)
    }

    override fun getConferenceState(context: Context): Flow<ConferenceState> {
        return state.asFlow(context)
    }

    inner class MeetingStateLiveData: MediatorLiveData<ConferenceState?>() {

        private val serviceState: LiveData<ConferenceState?>
        private var contextRef: WeakReference<Context>? = null

        init {
            serviceState = service.switchMap { it?.conferenceState ?: MutableLiveData(null) }
            addSource(serviceState) { value = it }
        }

        fun asFlow(context: Context): Flow<ConferenceState> {
            // LiveData.asFlow observes forever while the flow is collected, so the stored context
            // reaches the observeForever override below. Nulls are dropped, so the flow emits only
            // real states.
            contextRef = WeakReference(context)
            return asFlow().mapNotNull { it }
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in ConferenceState?>) {
            super.observe(owner, observer)
            // The context is used only while it is still reachable. Once it has been collected,
            // the weak reference yields null and the owner's lifecycle is passed instead.
            contextRef?.get()?.let { this@MeetingStateObserver.observeForever(it) }
                ?: owner.lifecycle.let { this@MeetingStateObserver.observe(it) }
        }

        override fun observeForever(observer: Observer<in ConferenceState?>) {
            super.observeForever(observer)
            // There is no lifecycle here, so without a stored context the outer observer is not
            // attached.
            contextRef?.get()?.let { this@MeetingStateObserver.observeForever(it) }
        }

        override fun removeObserver(observer: Observer<in ConferenceState?>) {
            super.removeObserver(observer)
            contextRef?.get()?.let { this@MeetingStateObserver.removeObserver(it) }
        }

        override fun removeObservers(owner: LifecycleOwner) {
            super.removeObservers(owner)
            contextRef?.get()?.let { this@MeetingStateObserver.removeObserver(it) }
                ?: owner.lifecycle.let { this@MeetingStateObserver.removeObserver(it) }
        }

    }

    /**
     * Both overrides are empty, so an owner pausing or resuming changes nothing here.
     */
    override fun onPause(owner: LifecycleOwner) {
        // Do not react to lifecycle events
    }

    override fun onResume(owner: LifecycleOwner) {
        // Do not react to lifecycle events
    }
}
