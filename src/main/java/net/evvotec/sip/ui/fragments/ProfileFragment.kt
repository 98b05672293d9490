/*
 * Builds the profile menu in Compose from ProfilePresenter's viewState and transitions. The
 * presenter is created in onAttach from the ProfileComponent, loads on every onStart and has its
 * disposables disposed in onDestroy. Most rows open a screen through the presenter's transitions.
 * The phone book sync and About rows instead hand a new fragment to the host's onFragmentResult,
 * and log out asks the host BaseActivity to show dialog 101. The progress bar, the meeting
 * settings row and the number row depend on the state.
 */
package net.evvotec.sip.ui.fragments

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.BaseActivity
import net.evvotec.sip.ui.mvp.presenters.ProfilePresenter

/**
 * The profile hub: presence, status message, call settings, find me / follow me, voicemail,
 * silent mode, the phone book's sync, hunt groups, meeting settings, the user's number, about, and
 * log out.
 */
class ProfileFragment : BaseComposeFragment() {

    /** What the profile screens need from their host: results and a way back. */
    interface ICallback : BaseFragment.ICallback {
        fun onBackPressed()
    }

    override val logTag: String = "ProfileFragment"

    lateinit var presenter: ProfilePresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here, before isInjected and Content can read it; each attach makes a new
        // presenter.
        presenter = ProfilePresenter(profileComponent(ProfileComponent::class.java))
    }

    /**
     * Injection state comes from the presenter, which received the component.
     */
    override fun isInjected(): Boolean = presenter.isInjected

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the screen loads the data again.
        presenter.load()
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, ending the presenter's subscriptions together with the
        // fragment.
        presenter.disposables.dispose()
        super.onDestroy()
    }

    @Composable
    override fun Content() {
        val state = presenter.viewState.value
        val transitions = presenter.transitions
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            if (state.isLoading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            OneLineCell(text = stringResource(R.string.profile_presence_status), onClick = transitions::openPresenceStatusSelect)
            OneLineCell(text = stringResource(R.string.edit_status_message_title), onClick = transitions::openEditStatusMessage)
            OneLineCell(text = stringResource(R.string.profile_call_settings), onClick = transitions::openCallSettings)
            OneLineCell(text = stringResource(R.string.title_activity_fm_fm_settings), onClick = transitions::openFmFmSettings)
            OneLineCell(text = stringResource(R.string.title_activity_settings_voicemail), onClick = transitions::openVoicemailSettings)
            TwoLineCell(
                title = stringResource(R.string.title_activity_settings_silent_mode),
                subtitle = stringResource(
                    when {
                        // Scheduled is checked first: with both flags true the subtitle reads
                        // scheduled, and with both false it reads off.
                        state.silentModeScheduled -> R.string.profile_silent_mode_scheduled
                        state.silentModeEnabled -> R.string.profile_silent_mode_on
                        else -> R.string.profile_silent_mode_off
                    }
                ),
                onClick = transitions::openSilentModeSettings
            )
            // The row does nothing when the host is not a BaseFragment.ICallback; the tag passed
            // is the fragment's class name.
            OneLineCell(text = stringResource(R.string.title_activity_mobile_contacts_sync), onClick = {
                (activity as? BaseFragment.ICallback)?.onFragmentResult(MobileContactsSyncSettingsFragment(), "MobileContactsSyncSettingsFragment")
            })
            OneLineCell(text = stringResource(R.string.title_hunt_groups), onClick = transitions::openHuntGroups)
            // The meeting settings row is left out unless the state allows it.
            if (state.meetingSettingsAvailable) {
                OneLineCell(text = stringResource(R.string.title_activity_meeting_settings), onClick = transitions::openRalvoTor)
            }
            // An empty number hides the row; when shown, its click does nothing.
            if (state.didNumber.isNotEmpty()) {
                TwoLineCell(title = stringResource(R.string.profile_my_number), subtitle = state.didNumber, onClick = {})
            }
            OneLineCell(text = stringResource(R.string.title_about), onClick = {
                (activity as? BaseFragment.ICallback)?.onFragmentResult(AboutFragment(), "AboutFragment")
            })
            // When the host is not a BaseActivity, tapping log out does nothing.
            OneLineCell(text = stringResource(R.string.ab_label_logout), onClick = { (activity as? BaseActivity)?.showDialogFragment(101, null) })
        }
    }
}
