/*
 * Shows a form for one FmFm rule: a phone-number field with suggestions and a ring-duration row.
 * It forwards user actions to FmFmEditRulePresenter and draws what that presenter pushes back
 * through the IFmFmEditRuleView methods. The Rule.Type in the "type" argument decides, in
 * onViewReady, which suggestion adapter is built and which presenter callback a tapped suggestion
 * reaches. Saving runs through the options menu, where save is the only visible action and hands
 * the field's current number to the presenter. FmFmEditRuleFragment$$PresentersBinder assigns the
 * presenter.
 */
package net.evvotec.sip.ui.fragments.profile.fmfm

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import by.kirich1409.viewbindingdelegate.viewBinding
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FmFmSettingsEditPhoneBinding
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.ui.adapters.contacts.suggestions.FmFmRuleContactContactSuggestionsAdapter
import net.evvotec.sip.ui.adapters.contacts.suggestions.UserPhonesSuggestionsAdapter
import net.evvotec.sip.ui.dialogs.DurationPickerDialog
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmEditRulePresenter
import net.evvotec.sip.ui.mvp.views.profile.fmfm.IFmFmEditRuleView
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sipdata.utils.time.TimeUtils

class FmFmEditRuleFragment : BaseFragment(R.layout.fm_fm_settings_edit_phone), IFmFmEditRuleView {

    /**
     * Assigned by FmFmEditRuleFragment$$PresentersBinder.bind. Click handlers and the back actions
     * all dereference it, so it must be bound before any of them run.
     */
    lateinit var presenter: FmFmEditRulePresenter

    /**
     * onViewReady creates only one of these two adapters, chosen by rule type, and the other stays
     * uninitialized. The presenter may call only the showSuggestions method that matches the type,
     * or the property access throws.
     */
    lateinit var contactSuggestionAdapter: FmFmRuleContactContactSuggestionsAdapter
    lateinit var userPhoneSuggestionAdapter: UserPhonesSuggestionsAdapter

    val binding by viewBinding(FmFmSettingsEditPhoneBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment gets no onPrepareOptionsMenu or onOptionsItemSelected
        // callbacks.
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_save) {
            // The number is read from the field only at tap time. Returning true marks the event
            // as handled, so it is not passed on to super.
            val number = binding.phoneNumber.number
            presenter.onSaveBtnClicked(number)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The menu is cleared first so that each preparation inflates a fresh set of items instead
        // of adding duplicates.
        menu.clear()
        activity?.menuInflater?.inflate(R.menu.edit_save_options, menu)
        // The shared edit/save menu is reused with edit hidden, which leaves save as the only
        // action.
        menu.findItem(R.id.action_edit)?.isVisible = false
        menu.findItem(R.id.action_save)?.isVisible = true
    }

    override fun setSaveEnabled(enabled: Boolean) {
        binding.durationText.isEnabled = enabled
        binding.durationHeader.isEnabled = enabled
    }

    override fun setNumber(number: String, name: String) {
        binding.phoneNumber.setNumber(number, name)
    }

    override fun showError(@StringRes errorString: Int) {
        // The message appears as the number field's inline error, not as a toast.
        binding.phoneNumber.error = binding.phoneNumber.context.getString(errorString)
    }

    override fun showSaveError() {
        activity?.let {
            ToastExt.showToastById(it, R.string.error_save, 1)
        }
    }

    override fun showLoading() {
        activity?.let {
            showSavingProgress(it, true)
        }
    }

    override fun hideLoading() {
        showSavingProgress(null, false)
    }

    override fun showDuration(duration: Long) {
        binding.durationText.text = TimeUtils.formatDurationText(
            binding.durationText.context,
            duration
        )
    }

    override fun showDurationPicker(duration: Long) {
        // Because of the nullable cast, no callback is attached when getDialogFragment returns
        // null, and a picked duration then never reaches the presenter. The Long duration is
        // narrowed with toInt, and the picked value is widened back with toLong.
        val durationDialog = getDialogFragment(
            102,
            DurationPickerDialog.newArguments(R.string.duration_picker_title, duration.toInt(), 1, 3600)
        ) as DurationPickerDialog?
        durationDialog?.callback = DurationPickerDialog.ICallback { selectedDuration ->
            presenter.updateRingDuration(selectedDuration.toLong())
        }
    }

    override fun showAutoAttendantNumber(number: String, name: String) {
        // The name and number are combined into the display label, while the raw number stays the
        // field's value.
        val prettyNumber =
            binding.phoneNumber.resources.getString(R.string.fmfm_autoattendant_name_ext, name, number)
        binding.phoneNumber.setNumber(number, prettyNumber)
    }

    override fun showUserPhoneSuggestions(userPhoneSuggestions: List<*>) {
        userPhoneSuggestionAdapter.setData(userPhoneSuggestions)
    }

    override fun showContactSuggestions(contactSuggestions: List<*>) {
        contactSuggestionAdapter.setData(contactSuggestions)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        binding.durationText.setOnClickListener { presenter.onRingsDurationClicked() }

        val contactsEditText = binding.phoneNumber
        // The "type" argument must be present, because a missing one makes the cast of null to the
        // non-null Rule.Type throw. CONTACT gets the contact adapter and forward hint, and every
        // other type falls into the user-phone branch.
        when (arguments?.getSerializable("type") as FmFmSettings.Rule.Type) {
            FmFmSettings.Rule.Type.CONTACT -> {
                contactSuggestionAdapter = FmFmRuleContactContactSuggestionsAdapter()
                contactsEditText.inputMode = 0
                contactsEditText.setHint(R.string.fmfm_forward_hint)
                contactsEditText.setAdapter(contactSuggestionAdapter)
                // The tapped adapter item is passed to the presenter as-is, untyped.
                contactsEditText.setOnItemClickListener { parent, _, position, _ ->
                    presenter.onContactSuggestionClicked(parent.getItemAtPosition(position))
                }
            }
            else -> {
                userPhoneSuggestionAdapter = UserPhonesSuggestionsAdapter()
                contactsEditText.inputMode = 1
                contactsEditText.setHint(R.string.fmfm_phone_hint)
                contactsEditText.setAdapter(userPhoneSuggestionAdapter)
                contactsEditText.setOnItemClickListener { parent, _, position, _ ->
                    presenter.onUserPhoneSuggestionClicked(parent.getItemAtPosition(position))
                }
            }
        }
        // Focus moves to the number field only after its adapter and hint are set.
        contactsEditText.requestFocus()
    }

    /**
     * False when the profile component isn't available. The screen has no injected fields of its
     * own; its presenter injects itself from the same component.
     */
    override fun isInjectionRequired(): Boolean = getComponent(ProfileComponent::class.java) != null

    override fun shouldShowProgress(): Boolean {
        presenter.transitions.onBack()
        return true
    }

    override fun setTitle(title: Int) = setActivityTitle(title)

    /**
     * Closing and the progress check both route to the presenter's back transition.
     */
    override fun close() = presenter.transitions.onBack()

    companion object
}
