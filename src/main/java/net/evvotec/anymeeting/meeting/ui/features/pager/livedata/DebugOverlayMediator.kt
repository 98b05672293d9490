/*
 * Publishes the debug overlay state. When active, it re-emits formatted text for each media-stats
 * update. When inactive, it emits one disabled state and never subscribes to the stats.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStats
import net.evvotec.anymeeting.meeting.ui.features.pager.model.DebugOverlayData
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

class DebugOverlayMediator(
    mapper: ConferenceDataMapper,
    scope: CoroutineScope,
    isActive: Boolean,
    statsLiveData: LiveData<MediaStats>
) : MediatorLiveData<DebugOverlayData?>() {

    /**
     * Copied into each emitted value at creation time, so changing it alone emits nothing new.
     */
    var isExpanded: Boolean = false

    init {
        if (isActive) {
            // Gives observers an enabled overlay with no text until the first stats arrive.
            value = DebugOverlayData(text = null, isEnabled = true, isOpened = isExpanded)
            addSource(statsLiveData) { data ->
                scope.launch {
                    postValue(
                        DebugOverlayData(
                            text = mapper.transformMediaStatsData(data),
                            isEnabled = true,
                            isOpened = isExpanded
                        )
                    )
                }
            }
        } else {
            value = DebugOverlayData(text = null, isEnabled = false, isOpened = isExpanded)
        }
    }
}
