/*
 * Lets the user enter and save a phone number in a single text field, acting as the view half of a
 * presenter pair. Typing goes through the formatting watcher to the presenter. The presenter
 * answers through notifyPhoneNumberChanges, which toggles the clear icon and the Save item. Save
 * strips separators from the text and hands the result to the presenter. The navigation callbacks
 * branch on the boolean argument edit_carrier_number, which counts as false when it is absent. The
 * presenter property must be assigned by the binder before any callback that reads it runs.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.databinding.FragmentCallingNetworkSettingBinding
import net.evvotec.sip.domain.analytics.EventNames
import net.evvotec.sip.ui.mvp.presenters.CallingNetworkSettingFragmentPresenter
import net.evvotec.sip.ui.mvp.views.ICallingNetworkSettingView
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.extensions.addMenuItem
import net.evvotec.sip.utils.ui.UIUtils
import net.evvotec.sipdata.utils.phone.PhoneUtils
import net.evvotec.sipdata.utils.ui.PhoneNumberFormattingTextWatcher

class CallingNetworkSettingFragment : BaseFragment(R.layout.fragment_calling_network_setting),
    ICallingNetworkSettingView {
    private val binding by viewBinding(FragmentCallingNetworkSettingBinding::bind)
    /**
     * Assigned from outside by the presenter binder; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: CallingNetworkSettingFragmentPresenter
    /**
     * The lambda reads binding only when invoked, which happens after onResume attaches the
     * watcher, so the view exists by then. The presenter answers with notifyPhoneNumberChanges.
     */
    private val phoneNumberWatcher =
        PhoneNumberFormattingTextWatcher(
            { presenter.onPhoneNumberChanged(binding.callingNetworkPhoneNumber.text.toString()) },
            false
        )

    /**
     * Null until the menu-setup lambda in onViewReady runs, so an earlier notifyPhoneNumberChanges
     * skips the enable update.
     */
    private var saveMenuItem: MenuItem? = null

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setActivityTitle(R.string.switch_to_carrier_enter_mobile_number_hint)

        // The clear icon starts hidden; afterwards only notifyPhoneNumberChanges changes its
        // visibility.
        binding.callingNetworkPhoneNumberLayout.setEndIconVisible(false)
        binding.callingNetworkPhoneNumberLayout.setEndIconOnClickListener {
            binding.callingNetworkPhoneNumber.text?.clear()
        }
        binding.callingNetworkPhoneNumber.onFocusChangeListener = PhoneFieldFocusListener(binding)

        // The first lambda sets up the menu, hiding Edit and keeping Save disabled until the
        // presenter enables it. The second handles clicks and returns true only for Save, leaving
        // other ids unconsumed.
        addMenuItem(
            {
                it.findItem(R.id.action_edit).isVisible = false
                saveMenuItem = it.findItem(R.id.action_save)
                saveMenuItem?.isEnabled = false
            },
            {
                when (it) {
                    R.id.action_save -> {
                        UIUtils.toggleKeyboard(view, false, false)
                        // Separators are stripped so the presenter receives the number without
                        // formatting characters, whatever the watcher inserted.
                        val target =
                            PhoneUtils.getNumberWithoutSeparators(binding.callingNetworkPhoneNumber.text.toString())
                        presenter.savePhoneNumber(target)
                        true
                    }

                    else -> false
                }
            }
        )

        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_accent)
    }

    override fun showSavingProgressDialog() {
        showProgressDialog(requireActivity(), R.string.label_saving_dots, true, null)
    }

    override fun hideSavingProgressDialog() {
        hideProgressDialog(null, false)
    }

    /**
     * Logs an analytics event when no number is stored yet. It then calls setNetworkCallingEnabled
     * with the edit_carrier_number flag, which is false when the arguments or the key are missing.
     * The result is true in every case.
     */
    override fun shouldShowProgress(): Boolean {
        val number = presenter.callThroughInteractor.getSwitchToCarrierPhoneNumber()
        if (number.isNullOrEmpty()) {
            val event = Event.Builder(EventNames.CALLING_NETWORK_EMPTY_MOBILE_NUMBER).build()
            presenter.callThroughAnalyticsHelper.analytics.logEvent(event)
        }
        presenter.transitions.setNetworkCallingEnabled(
            arguments?.getBoolean("edit_carrier_number")
                ?: false
        )
        return true
    }

    override fun goToCallingNetworkScreen() {
        // With edit_carrier_number set, setNetworkCallingEnabled(true) is called; otherwise the
        // learn-more screen opens.
        if (arguments?.getBoolean("edit_carrier_number") == true) {
            presenter.transitions.setNetworkCallingEnabled(true)
        } else {
            presenter.transitions.openLearnMore()
        }
    }

    override fun notifySettingsSavingFailed() {
        SnackBarHelper(getString(R.string.error_save), 0).show(view)
    }

    override fun notifyInvalidPhoneNumber() {
        SnackBarHelper(getString(R.string.invalid_phone_number), 0).show(view)
    }

    override fun clearCallingNetworkScreens() {
        // Reverse branching of goToCallingNetworkScreen: edit mode opens network settings,
        // otherwise setNetworkCallingEnabled(false) is called.
        if (arguments?.getBoolean("edit_carrier_number") == true) {
            presenter.transitions.openNetworkSettings()
        } else {
            presenter.transitions.setNetworkCallingEnabled(false)
        }
    }

    override fun updatePhoneNumber(phoneNumber: String?) {
        // setText notifies any attached TextWatcher, so while the fragment is resumed this update
        // also reaches phoneNumberWatcher.
        val formattedPhoneNumber = PhoneUtils.formatNumber(phoneNumber)
        binding.callingNetworkPhoneNumber.setText(formattedPhoneNumber)
    }

    override fun notifyPhoneNumberChanges(
        isClearTextIconVisible: Boolean,
        isSaveMenuItemActive: Boolean
    ) {
        binding.callingNetworkPhoneNumberLayout.setEndIconVisible(isClearTextIconVisible)
        saveMenuItem?.isEnabled = isSaveMenuItemActive
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeButtonEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        // Detached while paused so text changes are not reported; onResume attaches it again.
        binding.callingNetworkPhoneNumber.removeTextChangedListener(phoneNumberWatcher)
    }

    override fun onResume() {
        super.onResume()
        binding.callingNetworkPhoneNumber.addTextChangedListener(phoneNumberWatcher)
        // Re-enable formatting once the watcher is attached again
        phoneNumberWatcher.stopFormatting = false
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    companion object
}
