/*
 * Shows the voicemail settings screen and acts as the view its presenter drives. The presenter
 * pushes option states, address text, greeting titles, and loading and error screens through the
 * IVoicemailSettingsView methods, while the switches, rows and play button report user actions
 * back to it. onViewReady wires those listeners and builds the GreetingPlayer, so stopPlayer and
 * switchPlayer depend on it having run first because player is lateinit. The save action lives in
 * the options menu, and its enabled flag is kept in a field so it outlasts each rebuild of the
 * menu.
 */
package net.evvotec.sip.ui.fragments.profile.voicemail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.SettingVoicemailBinding
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailGreetingProviderInteractor
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailSettingsPresenter
import net.evvotec.sip.ui.mvp.views.profile.voicemail.IVoicemailSettingsView
import net.evvotec.sip.utils.io.GreetingPlayer
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sipdata.utils.io.BaseAudioPlayer

class VoicemailSettingsFragment : BaseFragment(R.layout.setting_voicemail),
    IVoicemailSettingsView {
    @InjectPresenter
    lateinit var presenter: VoicemailSettingsPresenter

    /**
     * Filled by component.inject(this) in isInjectionRequired and handed to the GreetingPlayer in
     * onViewReady.
     */
    @Inject
    lateinit var voicemailGreetingProviderInteractor: IVoicemailGreetingProviderInteractor

    /**
     * Null until onPrepareOptionsMenu has found the save item.
     */
    private var saveMenuItem: MenuItem? = null
    /**
     * Last value from setSaveOptionEnabled, reapplied whenever the menu is prepared again.
     */
    private var saveEnabled: Boolean = false

    private lateinit var player: GreetingPlayer

    private val binding by viewBinding(SettingVoicemailBinding::bind)

    @ProvidePresenter
    fun providePresenter() = VoicemailSettingsPresenter(getComponent(ProfileComponent::class.java))

    override fun isInjectionRequired() = getComponent(ProfileComponent::class.java)
        ?.let { component ->
            component.inject(this)
            true
        } ?: false

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        binding.playButton.setOnClickListener {
            presenter.onPlayButtonClicked()
        }
        binding.prefResetPinLayout.setOnClickListener {
            presenter.transitions.openVoicemailPinSetting()
        }
        binding.changeGreetingButton.setOnClickListener {
            presenter.transitions.openVoicemailGreeting()
        }
        binding.prefNotificationsAddressLayout.setOnClickListener {
            presenter.transitions.openVoicemailAddresses()
        }
        binding.prefTranscription.setOnCheckedChangeListener { _, isChecked ->
            presenter.onTranscriptionEnabledCheckedChanged(isChecked)
        }
        binding.prefNotifications.setOnCheckedChangeListener { _, isChecked ->
            presenter.onNotificationsCheckedChanged(isChecked)
        }
        binding.prefNotificationsAttach.setOnCheckedChangeListener { _, isChecked ->
            presenter.onNotificationsAttachCheckedChanged(isChecked)
        }

        // Created last, after the view exists, because it needs requireContext() and the injected
        // interactor.
        player = GreetingPlayer(requireContext(), voicemailGreetingProviderInteractor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_save) {
            presenter.onSaveBtnClicked()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Clearing first keeps repeated preparation from inflating the same items twice.
        menu.clear()
        activity?.let { activity ->
            activity.menuInflater.inflate(R.menu.edit_save_options, menu)
            // Only the save action is shown on this screen.
            menu.findItem(R.id.action_edit)?.isVisible = false
            saveMenuItem = menu.findItem(R.id.action_save)
            // Applies a state the presenter may have set before the menu existed.
            saveMenuItem?.isEnabled = saveEnabled
        }
    }

    override fun onResume() {
        super.onResume()
        setActivityTitle(R.string.title_activity_settings_voicemail)
    }

    /**
     * Despite the name, this hands control to presenter.onBackPressed and reports true every time.
     */
    public override fun shouldShowProgress(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun stopPlayer() {
        player.stop()
    }

    override fun switchPlayer(isDefaultGreeting: Boolean) {
        val activeGreeting = player.isDefaultGreeting

        // Works as a toggle: if the default greeting is playing and switchPlayer(true) arrives,
        // playback just stops; switchPlayer(false) in that state stops it and starts the other
        // greeting. A null active greeting never counts as a match.
        val needResetPlayer = activeGreeting != null && isDefaultGreeting == activeGreeting
                && player.isPlaying

        if (needResetPlayer) {
            player.stop()
        } else {
            // Stopping before reconfiguring keeps the previous greeting from playing on under the
            // new settings.
            player.stop()
            player.isDefaultGreeting = isDefaultGreeting
            player.timeView = binding.greetingTime
            player.play(
                binding.playButton,
                object : BaseAudioPlayer.Listener {
                    override fun onPlayerStart() = Unit

                    override fun onPlayerComplete() {
                        // Goes through the presenter's viewState instead of calling stopPlayer
                        // directly.
                        presenter.viewState.stopPlayer()
                    }

                    override fun onPlayerStop() = Unit

                    override fun onPlayerProgress(recordedTimeInMs: Long, progress: Long) = Unit
                },
                0
            )
        }
    }

    /**
     * Cancelling the dialog disposes the presenter's pending save, if any; without an attached
     * activity nothing is shown.
     */
    override fun showSavingProgressDialog() = activity?.let { activity ->
        showProgressDialog(
            activity,
            R.string.label_saving_dots,
            true
        ) {
            presenter.saveObserver?.dispose()
        }
    } ?: Unit

    override fun hideSavingProgressDialog() = showSavingProgress(null, false)

    override fun updateLoadingState(isLoading: Boolean) {
        // Loading hides the content and shows the empty layout with its spinner and loading text;
        // finishing hides the empty layout again.
        if (isLoading) {
            binding.empty.root.isVisible = true
            binding.contentLayout.isVisible = false
            binding.empty.emptyLoading.isVisible = true
            binding.empty.emptyText.setText(R.string.label_loading_dots)
        } else {
            binding.empty.root.isVisible = false
            binding.contentLayout.isVisible = true
        }
    }

    /**
     * Reuses the empty layout with the spinner hidden, choosing the network message or the generic
     * retry message.
     */
    override fun showVoicemailSettingsLoadingError(isNetworkError: Boolean) {
        binding.empty.root.isVisible = true
        binding.contentLayout.isVisible = false
        binding.empty.emptyLoading.isVisible = false
        binding.empty.emptyText.setText(
            if (isNetworkError) R.string.error_label_network
            else R.string.error_label_try_again
        )
    }

    override fun setNotificationsOptionChecked(isChecked: Boolean) {
        binding.prefNotifications.isChecked = isChecked
    }

    override fun setNotificationAttachmentsOptionChecked(isChecked: Boolean) {
        binding.prefNotificationsAttach.isChecked = isChecked
    }

    override fun setNotificationAttachmentsOptionEnabled(isEnabled: Boolean) {
        binding.prefNotificationsAttach.isEnabled = isEnabled
    }

    override fun setNotificationAddressesOptionEnabled(isEnabled: Boolean) {
        binding.prefNotificationsAddressLayout.isEnabled = isEnabled
        binding.prefNotificationsAddressHint.isEnabled = isEnabled
        binding.prefNotificationsAddress.isEnabled = isEnabled
    }

    override fun setTranscriptionOptionChecked(isChecked: Boolean) {
        binding.prefTranscription.isChecked = isChecked
    }

    override fun setNotificationAddressNone() {
        binding.prefNotificationsAddress.setText(R.string.notification_address_none)
    }

    override fun setNotificationAddresses(
        addressCount: Int,
        firstAddress: String
    ) {
        // One address is shown as is; otherwise the plural string gets addressCount - 1 as both
        // quantity and argument, so three addresses show the first one plus a count of 2 more.
        val addressDetail = if (addressCount == 1) {
            firstAddress
        } else {
            resources.getQuantityString(
                R.plurals.notification_address_hint,
                addressCount - 1,
                firstAddress,
                addressCount - 1
            )
        }
        binding.prefNotificationsAddress.text = addressDetail
    }

    override fun updateNotificationLayoutVisibility(isVisible: Boolean) {
        binding.prefNotificationsLayout.isVisible = isVisible
    }

    override fun updateTranscriptionLayoutVisibility(isVisible: Boolean) {
        binding.prefTranscriptionLayout.isVisible = isVisible
    }

    override fun setVoicemailPinHint(pin: String) {
        binding.prefResetPinHint.text = getString(R.string.current_pin, pin)
    }

    override fun setGreetingTitleDefault() {
        binding.greetingTitle.setText(R.string.greeting_title_default)
    }

    override fun setGreetingTitleCustom() {
        binding.greetingTitle.setText(R.string.greeting_title_custom)
    }

    /**
     * The toast is shown only while attached to an activity; otherwise the call does nothing and
     * returns Unit.
     */
    override fun notifyAboutIncorrectNotificationAddresses() = activity?.let { activity ->
        ToastExt.showToastById(
            activity,
            R.string.error_email,
            Toast.LENGTH_LONG
        )
    } ?: Unit

    override fun notifySettingsSavingFailed() = activity?.let { activity ->
        ToastExt.showToastById(
            activity,
            R.string.error_save,
            Toast.LENGTH_LONG
        )
    } ?: Unit

    override fun setSaveOptionEnabled(isEnabled: Boolean) {
        // Stored so that onPrepareOptionsMenu can apply it to an item that does not exist yet.
        saveEnabled = isEnabled
        saveMenuItem?.isEnabled = isEnabled
    }

    companion object
}
