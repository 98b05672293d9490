package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.setValueIfChanged

/**
 * The page indicator shows on a page change or paging event while paging is enabled, the meeting
 * is connected and the screen is not fullscreen; it hides again after HIDE_DELAY.
 */
class PagingIndicatorVisibilityMediator(
    private val scope: CoroutineScope,
    connected: LiveData<Boolean>,
    fullscreenMode: LiveData<Boolean>,
    pagingEnabled: MutableLiveData<Boolean>,
    pagingEvent: MutableLiveData<Event<Pair<Int, Int>>?>,
    fullscreenRequested: MutableLiveData<Boolean>
) : MediatorLiveData<Boolean>() {

    private var isConnected = false

    private var isFullscreen = false

    private var isFullscreenRequested = false

    private var isPagingEnabled = false

    private var hideJob: Job? = null

    init {
        addSource(connected) { isConnected = it == true; updateVisibility(value == true) }
        addSource(fullscreenMode) { isFullscreen = it == true; updateVisibility(value == true) }
        addSource(fullscreenRequested) { isFullscreenRequested = it == true; updateVisibility(value == true) }
        addSource(pagingEnabled) { isPagingEnabled = it == true; updateVisibility(value == true) }
        addSource(pagingEvent) { updateVisibility(true) }
    }

    /**
     * Shows the indicator when asked and allowed, and restarts the hide countdown.
     */
    fun updateVisibility(visible: Boolean) {
        val isVisible = visible && isConnected && isPagingEnabled && !isFullscreen && !isFullscreenRequested
        setValueIfChanged(isVisible)
        hideJob?.cancel()
        if (isVisible) {
            hideJob = scope.launch {
                delay(HIDE_DELAY)
                setValueIfChanged(false)
            }
        }
    }

    companion object {
        const val HIDE_DELAY = 3000L
    }
}
