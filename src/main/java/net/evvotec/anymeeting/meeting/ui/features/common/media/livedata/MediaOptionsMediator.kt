/*
 * Combines many LiveData sources from the config interactor into one published list of
 * MediaOption. Each source handler caches its value in a field on this mediator, then calls one or
 * more mapper update methods, some directly and some through the companion refresh helpers. Those
 * helpers read several cached fields at once, so a change from one source is merged with the
 * latest values from the others. After every handler, observeSource republishes mapper.options, so
 * the mapper's list and these fields are the shared state behind every emission.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.media.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.model.conference.FeatureList
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.MediaOption
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.MediaOptionsMapper

class MediaOptionsMediator constructor(
    private val mapper: MediaOptionsMapper,
    private val configInteractor: IMeetingConfigInteractor
) : MediatorLiveData<List<MediaOption>>() {

    /**
     * canLock and isMeetingLocked are always passed together to updateLockState, so each of the
     * two lock handlers sends the latest value of the other field along with its own.
     */
    private var canLock = false
    private var isMeetingLocked = false
    private var features: FeatureList? = null
    internal var isHostOnly = false
    internal var securitySettings: MeetingSecuritySettings? = null
    /**
     * These defaults are what the refresh helpers pass until the matching source first emits; for
     * example, isRecordingAllowed stays true until liveCallState delivers a value.
     */
    private var isAudioAllowed = true
    private var isMicMuted = true
    private var isVideoMuted = true
    private var isScreenShareAllowed = true
    private var isRecordingAllowed = true
    private var isRecordingOn = false
    private var isEndToEndEncrypted = true

    init {
        // Runs once, before the first value is set; no source handler calls updateReportState
        // again.
        mapper.updateReportState()
        // Publishing before any source is added gives observers a list even if no source has
        // emitted yet.
        value = mapper.options
        // The host can lock the meeting.
        observeSource(configInteractor.layoutState) {
            canLock = it
            mapper.updateLockState(canLock, isMeetingLocked)
        }
        observeSource(configInteractor.pictureState) {
            securitySettings = it
            mapper.updateScreenShareState(configInteractor.isHost, it, isScreenShareAllowed)
            refreshSecurityOptions(this)
            refreshSetingsOptions(this)
        }
        observeSource(
            configInteractor.liveCallState.map { isInLiveCall -> !isInLiveCall }
        ) {
            isRecordingAllowed = it
            refreshFeatureOptions(this)
        }
        observeSource(configInteractor.filterState) {
            // Comparing with true means only a true value turns recording on; any other value
            // leaves it off.
            isRecordingOn = it == true
            refreshFeatureOptions(this)
        }
        observeSource(configInteractor.screenShareState) {
            isScreenShareAllowed = it
            mapper.updateScreenShareState(configInteractor.isHost, securitySettings, isScreenShareAllowed)
            refreshSetingsOptions(this)
        }
        observeSource(configInteractor.devicesState) {
            isVideoMuted = it
            refreshSetingsOptions(this)
        }
        // The microphone's mute (micState is the screen share's state, observed above).
        observeSource(configInteractor.codecState) {
            isMicMuted = it
            refreshSecurityOptions(this)
        }
        observeSource(configInteractor.networkState) {
            mapper.updateEmojiState(it)
        }
        observeSource(configInteractor.participantCount) {
            features = it
            refreshFeatureOptions(this)
        }
        observeSource(configInteractor.bitrateState) {
            mapper.updateInviteState(configInteractor.isHost)
        }
        observeSource(configInteractor.isEndToEndEncryptionEnabled) {
            isEndToEndEncrypted = it
            // Until pictureState has delivered settings, a change here only updates the cached
            // flag and triggers no mapper updates.
            securitySettings?.let { settings ->
                mapper.updateScreenShareState(configInteractor.isHost, settings, isScreenShareAllowed)
                refreshFeatureOptions(this)
                refreshSecurityOptions(this)
                refreshSetingsOptions(this)
            }
        }
        observeSource(configInteractor.chatState) {
            isHostOnly = it
        }
        observeSource(configInteractor.volumeState) {
            // Only a true value locks the meeting; any other value counts as unlocked.
            isMeetingLocked = it == true
            mapper.updateLockState(canLock, isMeetingLocked)
        }
    }

    // Runs the handler for every new value of the source, then republishes the mapper's options.
    private fun <T> observeSource(data: LiveData<T>, function: (T) -> Unit) {
        // Wrapping the handler means value is set once per source change, after all of that
        // handler's mapper updates are applied.
        val observer: (T) -> Unit = {
            function(it)
            value = mapper.options
        }
        // MediatorLiveData observes added sources only while it has active observers, and it
        // rejects the same LiveData added with a different observer.
        addSource(data, Observer(observer))
    }

    companion object {
        /**
         * Each helper reads the mediator's current fields, so it rebuilds its part of the mapper
         * state whichever source triggered it.
         */
        private fun refreshFeatureOptions(mediator: MediaOptionsMediator) {
            val isHost = mediator.configInteractor.isHost
            // The last argument is true only for a host who is allowed to record; for a guest it
            // is always false.
            mediator.mapper.updateRecordingState(mediator.features, mediator.isRecordingOn, false, isHost && mediator.isRecordingAllowed)
        }

        private fun refreshSecurityOptions(mediator: MediaOptionsMediator) {
            val isHost = mediator.configInteractor.isHost
            mediator.mapper.updateMicState(isHost, mediator.securitySettings, mediator.isMicMuted, mediator.isAudioAllowed)
        }

        private fun refreshSetingsOptions(mediator: MediaOptionsMediator) {
            val isHost = mediator.configInteractor.isHost
            mediator.mapper.updateVideoState(isHost, mediator.securitySettings, mediator.isVideoMuted, mediator.isScreenShareAllowed)
        }
    }
}
