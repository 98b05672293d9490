/*
 * Provides the screen where the user enters a new voicemail PIN on an on-screen dialpad. Digit and
 * delete taps are forwarded to the presenter. The presenter also watches the PIN text field's
 * changes, and it drives the view back through setPin, setSaveButtonEnabled, vibrate, the progress
 * dialog and the result toasts. The Save menu item may not exist when the presenter changes its
 * enabled state, so that state is kept in saveEnabled and applied whenever the menu is prepared.
 */
package net.evvotec.sip.ui.fragments.profile.voicemail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.Menu
import android.view.MenuItem
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.jakewharton.rxbinding3.widget.textChanges
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentPinBinding
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailPinSettingPresenter
import net.evvotec.sip.ui.mvp.views.profile.voicemail.IVoicemailPinSettingsView
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

class VoicemailPinSettingFragment : BaseFragment(R.layout.fragment_pin), IVoicemailPinSettingsView {

    companion object {
        // Maps dialpad button ids to the digits they enter
        val digitKeyMap =
            mapOf(
                R.id.oneBtn to '1',
                R.id.twoBtn to '2',
                R.id.threeBtn to '3',
                R.id.fourBtn to '4',
                R.id.fiveBtn to '5',
                R.id.sixBtn to '6',
                R.id.sevenBtn to '7',
                R.id.eightBtn to '8',
                R.id.nineBtn to '9',
                R.id.zeroBtn to '0'
            )
    }

    @InjectPresenter lateinit var presenter: VoicemailPinSettingPresenter

    private val binding by viewBinding(FragmentPinBinding::bind)

    private val logger = LoggerFactory.createLogger(AppSoftwareLevel.UI.View, AppFeature.User.Calls.VoiceMail.Settings)

    /**
     * Holds the enabled state requested by the presenter so that onPrepareOptionsMenu can apply it
     * to a menu inflated later.
     */
    private var saveEnabled: Boolean = false

    /**
     * Stays null until onPrepareOptionsMenu finds the item, so setSaveButtonEnabled then only
     * records saveEnabled.
     */
    private var saveMenuItem: MenuItem? = null

    /**
     * Stays null until onViewReady, and also when the system service is not a Vibrator, in which
     * case vibrate does nothing.
     */
    private var vibrator: Vibrator? = null

    /**
     * IVoicemailPinSettingsView methods {
     */

    override fun setCurrentPinHint(pin: CharSequence?) {
        // The pin is passed as the format argument of the current_pin string.
        binding.pinCurrentHint.text = getString(R.string.current_pin, pin)
    }

    override fun setPin(pin: CharSequence?) {
        binding.pinVisibleText.setText(pin)
    }

    @SuppressLint("MissingPermission")
    override fun vibrate() {
        // Vibrates for 50 milliseconds.
        vibrator?.vibrate(50)
    }

    override fun setSaveButtonEnabled(enabled: Boolean) {
        saveEnabled = enabled
        saveMenuItem?.isEnabled = enabled
    }

    override fun showSavingProgressDialog() {
        activity?.let {
            // The lambda routes to presenter.cancelSaving, so the presenter decides what happens
            // to an in-flight save.
            showProgressDialog(it, R.string.label_saving_dots, true) { presenter.cancelSaving() }
        }
    }

    override fun hideSavingProgressDialog() {
        showSavingProgress(null, false)
    }

    /**
     * }
     */

    // ----------------- BaseFragment methods

    override fun shouldShowProgress(): Boolean {
        // Every call hands back handling to the presenter and always reports true.
        presenter.onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment would not receive onPrepareOptionsMenu or
        // onOptionsItemSelected, and no Save item would appear.
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on each resume, so it is restored when the user returns to this
        // screen.
        setActivityTitle(R.string.title_activity_settings_reset_pin)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                presenter.onSaveButtonClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Clearing first stops the items from being added again each time the menu is prepared.
        menu.clear()
        activity?.let {
            it.menuInflater.inflate(R.menu.passcode_options, menu)
            // Applying the stored saveEnabled keeps any state the presenter set before the menu
            // existed.
            saveMenuItem = menu.findItem(R.id.action_save)?.also { item ->
                item.isEnabled = saveEnabled
            }
        }
    }

    // ----------------- End of BaseFragment methods

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        vibrator = view.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        with(binding) {
            // setPin writes into this same field, so the presenter's own updates also arrive
            // through this change stream.
            presenter.listenPinChanges(pinVisibleText.textChanges())

            // Each button passes its own id, which onDigitClicked turns into a digit through
            // digitKeyMap.
            oneBtn.root.setOnClickListener {
                onDigitClicked(R.id.oneBtn)
            }
            twoBtn.root.setOnClickListener {
                onDigitClicked(R.id.twoBtn)
            }
            threeBtn.root.setOnClickListener {
                onDigitClicked(R.id.threeBtn)
            }
            fourBtn.root.setOnClickListener {
                onDigitClicked(R.id.fourBtn)
            }
            fiveBtn.root.setOnClickListener {
                onDigitClicked(R.id.fiveBtn)
            }
            sixBtn.root.setOnClickListener {
                onDigitClicked(R.id.sixBtn)
            }
            sevenBtn.root.setOnClickListener {
                onDigitClicked(R.id.sevenBtn)
            }
            eightBtn.root.setOnClickListener {
                onDigitClicked(R.id.eightBtn)
            }
            nineBtn.root.setOnClickListener {
                onDigitClicked(R.id.nineBtn)
            }
            zeroBtn.root.setOnClickListener {
                onDigitClicked(R.id.zeroBtn)
            }
            delete.setOnClickListener {
                presenter.onDeleteBtnClicked()
            }

            // Returning true consumes the long press, so the plain click handler does not also
            // run.
            delete.setOnLongClickListener {
                presenter.onDeleteBtnLongClicked()
                true
            }
        }
    }

    internal fun onDigitClicked(id: Int) {
        // An id that is not in digitKeyMap is ignored.
        digitKeyMap[id]?.let {
            presenter.onDigitButtonClicked(it)
        }
    }

    /**
     * No toast is shown if the fragment is no longer attached to an activity.
     */
    override fun notifyPinUpdated() {
        activity?.let {
            ToastExt.showToastById(it, R.string.pin_updated, 0)
        }
    }

    override fun notifyPinUpdateFailed() {
        activity?.let {
            ToastExt.showToastById(it, R.string.error_save, 0)
        }
    }
}
