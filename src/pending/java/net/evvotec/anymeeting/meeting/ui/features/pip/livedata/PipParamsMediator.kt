/*
 * Builds the picture-in-picture parameters from five live sources and rebuilds them whenever any
 * one of them emits. Each rebuild reads the latest value of every source together and decides
 * which mic and camera remote actions to offer. It then publishes new params with a fixed 2:1
 * aspect ratio.
 */
package net.evvotec.anymeeting.meeting.ui.features.pip.livedata

import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.util.Rational
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.android.hasPermission
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

class PipParamsMediator(
    conferenceInteractor: IMeetingConfigInteractor,
    private val isOnHold: LiveData<Boolean>,
    private val conferenceDataMapper: ConferenceDataMapper
) : MediatorLiveData<PictureInPictureParams>() {

    private val isConnected = conferenceInteractor.getLayoutState()
    private val isMicMuted = conferenceInteractor.getCodecState()
    private val isCamMuted = conferenceInteractor.getDevicesState()
    private val securitySettings = conferenceInteractor.getPictureState()

    init {
        // Every source has the same callback, so emission order does not matter and each rebuild
        // sees the newest values of all five.
        addSource(isConnected) { updateParams() }
        addSource(securitySettings) { updateParams() }
        addSource(isMicMuted) { updateParams() }
        addSource(isCamMuted) { updateParams() }
        addSource(isOnHold) { updateParams() }
    }

    private fun updateParams() {
        val securitySettings = securitySettings.value
        val isConnected = isConnected.isTrue()
        val isMicMuted = isMicMuted.isTrue()
        val isCamMuted = isCamMuted.isTrue()
        val onHold = isOnHold.isTrue()

        // Mic and camera actions are offered only when not on hold and allowed for this attendee
        val actions = ArrayList<RemoteAction>()
        // A null settings value counts as not allowed, because of the `== true` check. Example:
        // not on hold, isConnected false and allowMicrophone null means no mic action is added.
        if (!onHold && (isConnected || securitySettings?.allowMicrophone == true)) {
            // The action shown is the toggle of the current state: when muted, it shows the
            // mic-off icon and sends the unmute action.
            if (isMicMuted) {
                actions.add(
                    conferenceDataMapper.createRemoteAction(R.drawable.ic_pip_mic_off, R.string.desc_btn_mute, "ACTION_MIC_UNMUTE")
                )
            } else {
                actions.add(
                    conferenceDataMapper.createRemoteAction(R.drawable.ic_pip_mic_on, R.string.desc_btn_mute, "ACTION_MIC_MUTE")
                )
            }
        }
        // The camera permission is checked again on each rebuild, but a permission change on its
        // own does not trigger one, since it is not a source.
        if (!onHold && (isConnected || securitySettings?.allowCamera == true) &&
            conferenceDataMapper.context.hasPermission("android.permission.CAMERA")
        ) {
            if (isCamMuted) {
                actions.add(
                    conferenceDataMapper.createRemoteAction(R.drawable.ic_pip_cam_off, R.string.cd_camera, "ACTION_CAM_UNMUTE")
                )
            } else {
                actions.add(
                    conferenceDataMapper.createRemoteAction(R.drawable.ic_pip_cam_on, R.string.cd_camera, "ACTION_CAM_MUTE")
                )
            }
        }

        // Actions are added mic first, then camera. While on hold the list is empty, so the params
        // carry no actions.
        val params = PictureInPictureParams.Builder()
            .setActions(actions)
            .setAspectRatio(Rational(2, 1))
            .build()
        this.value = params
    }
}
