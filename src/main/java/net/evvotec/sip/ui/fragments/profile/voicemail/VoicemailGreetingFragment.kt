/*
 * Records, plays back and saves a custom voicemail greeting with the platform MediaRecorder and
 * MediaPlayer. A granted RECORD_AUDIO permission leads to startRecording, which writes one cache
 * file held in recording; stopRecording keeps that file for switchPlayer, and the save button
 * hands its path to the presenter. The recorder, the player and the file are shared state:
 * dismissRecorder deletes the file, and onStop releases both media objects.
 */
package net.evvotec.sip.ui.fragments.profile.voicemail

import android.Manifest
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import java.io.File
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentVoicemailGreetingBinding
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FragmentCancelListener
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailGreetingPresenter
import net.evvotec.sip.ui.mvp.views.profile.voicemail.IVoicemailGreetingView

/**
 * The voicemail greeting: default or the user's own. A new greeting is recorded here from the
 * microphone, can be listened to, and is then saved; the own greeting can be reset to the default.
 */
class VoicemailGreetingFragment : BaseFragment(R.layout.fragment_voicemail_greeting), IVoicemailGreetingView {

    /** Assigned by VoicemailGreetingFragment$$PresentersBinder. */
    lateinit var presenter: VoicemailGreetingPresenter

    private val binding by viewBinding(FragmentVoicemailGreetingBinding::bind)

    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    private var recording: File? = null

    /**
     * Registered while the fragment is constructed, as the AndroidX activity-result API requires;
     * a refusal only shows the failure toast and no recorder is opened.
     */
    private val microphonePermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startRecording() else notifyRecordingFailed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeButtonEnabled = true
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setActivityTitle(R.string.greeting_title_custom)
        binding.subtitleText.setOnClickListener(GreetingClickListener(this, 2))
        binding.playIcon.setOnClickListener(GreetingClickListener(this, 1))
        binding.pauseIcon.setOnClickListener(GreetingClickListener(this, 0))
        binding.deleteLayout.setOnClickListener(GreetingClickListener(this, 4))
        binding.stopIcon.setOnClickListener { stopRecording() }
        // Does nothing without a finished recording. Playback stops before the save starts, and
        // the calls go through viewState so that Moxy forwards them to the attached view.
        binding.saveIcon.setOnClickListener {
            val file = recording ?: return@setOnClickListener
            presenter.viewState.stopPlayer()
            presenter.viewState.showSavingProgressDialog()
            presenter.onSaveCustomGreeting(file.path)
        }
    }

    /** Back while a recording is open asks whether to drop it; otherwise the screen closes. */
    override fun shouldShowProgress(): Boolean {
        if (recording != null) {
            presenter.viewState.showDismissRecorderConfirmation()
        } else {
            presenter.transitions.onBack()
        }
        return true
    }

    override fun onStop() {
        super.onStop()
        // Releases the microphone and the player whenever the screen leaves view; stopRecording
        // keeps the file, so the recording can still be played or saved on return.
        stopRecording()
        stopPlayer()
    }

    override fun updateViews(isGreetingSet: Boolean) {
        binding.titleText.setText(if (isGreetingSet) R.string.greeting_title_custom else R.string.greeting_title_default)
        binding.deleteLayout.visibility = if (isGreetingSet) View.VISIBLE else View.GONE
    }

    override fun checkPermissionAndShowRecorder() {
        // When the permission is already granted, the callback fires with true at once, so
        // startRecording runs without a prompt.
        microphonePermission.launch(Manifest.permission.RECORD_AUDIO)
    }

    private fun startRecording() {
        // Clears any earlier player, recorder and file first; the output name is fixed, so every
        // take is written to the same cache path after the previous file is deleted.
        dismissRecorderAndStopPlayer()
        val file = File(requireContext().cacheDir, "voicemail_greeting.m4a")
        try {
            // recorder is set before configuration so the catch can release a half-built instance;
            // the setup runs in the order MediaRecorder requires: source, format, encoder, output,
            // prepare, start.
            MediaRecorder().also { recorder = it }.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.path)
                prepare()
                start()
            }
        } catch (e: Exception) {
            logger.error(e, null)
            recorder?.release()
            recorder = null
            notifyRecordingFailed()
            // Returns before recording is set, so the actions panel that dismissRecorder hid stays
            // hidden.
            return
        }
        recording = file
        binding.actionsLayout.visibility = View.VISIBLE
        binding.playLayout.visibility = View.GONE
        binding.saveIcon.visibility = View.GONE
        binding.stopIcon.visibility = View.VISIBLE
    }

    private fun stopRecording() {
        val activeRecorder = recorder ?: return
        // Clearing the field before stop makes any later call, such as onStop after the stop
        // button, return early.
        recorder = null
        try {
            activeRecorder.stop()
        } catch (e: RuntimeException) {
            // Stopped before any audio was taken: there is nothing to keep.
            logger.error(e, null)
            recording = null
        }
        activeRecorder.release()
        binding.stopIcon.visibility = View.GONE
        // Play and save appear only when the recording survived the stop.
        binding.playLayout.visibility = if (recording != null) View.VISIBLE else View.GONE
        binding.saveIcon.visibility = if (recording != null) View.VISIBLE else View.GONE
    }

    override fun showDismissRecorderConfirmation() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.greeting_discard_confirmation)
            .setPositiveButton(R.string.dialog_button_delete) { _, _ -> presenter.viewState.dismissRecorderAndStopPlayer() }
            .setNegativeButton(R.string.label_cancel, null)
            .show()
    }

    override fun dismissRecorderAndStopPlayer() {
        // The player is released before dismissRecorder deletes the file it may be reading.
        stopPlayer()
        dismissRecorder()
    }

    override fun dismissRecorder() {
        // The saving dialog is hidden here too, so discarding while a save is shown also closes
        // it.
        hideSavingProgressDialog()
        stopRecording()
        recording?.delete()
        recording = null
        binding.actionsLayout.visibility = View.GONE
    }

    override fun stopPlayer() {
        player?.release()
        player = null
        binding.playIcon.visibility = View.VISIBLE
        binding.pauseIcon.visibility = View.GONE
    }

    override fun switchPlayer(isPlaying: Boolean) {
        val file = recording ?: return
        if (isPlaying) {
            // A paused player is reused, so play after pause resumes where it stopped; after
            // stopPlayer (on completion or error) a new player is prepared synchronously and
            // starts from the beginning.
            val activePlayer = player ?: try {
                MediaPlayer().also { player = it }.apply {
                    setDataSource(file.path)
                    setOnCompletionListener { stopPlayer() }
                    prepare()
                }
            } catch (e: Exception) {
                // player was already set by also, so stopPlayer releases the failed instance and
                // resets the icons; the return skips the icon update below.
                logger.error(e, null)
                stopPlayer()
                Toast.makeText(requireContext(), R.string.greeting_play_error, Toast.LENGTH_SHORT).show()
                return
            }
            activePlayer.start()
        } else {
            // Pausing keeps the player alive for the resume above.
            player?.pause()
        }
        binding.playIcon.visibility = if (isPlaying) View.GONE else View.VISIBLE
        binding.pauseIcon.visibility = if (isPlaying) View.VISIBLE else View.GONE
    }

    override fun showResetGreetingConfirmationDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.greeting_reset_confirmation)
            .setPositiveButton(R.string.greeting_reset) { _, _ -> presenter.onResetGreetingConfirmed() }
            .setNegativeButton(R.string.label_cancel, null)
            .show()
    }

    /** The save can be cancelled; that drops the pending upload (FragmentCancelListener type 3). */
    override fun showSavingProgressDialog() {
        showProgressDialog(requireActivity(), R.string.label_saving_dots, true, FragmentCancelListener(this, 3))
    }

    override fun hideSavingProgressDialog() {
        hideProgressDialog(null, false)
    }

    override fun notifyGreetingSaveFailed() {
        Toast.makeText(requireContext(), R.string.greeting_save_failed, Toast.LENGTH_SHORT).show()
    }

    private fun notifyRecordingFailed() {
        Toast.makeText(requireContext(), R.string.greeting_record_failed, Toast.LENGTH_SHORT).show()
    }
}
