/*
 * Edits how a find-me-follow-me list rings: sequential or simultaneous order, plus a ring
 * duration. The fragment only forwards user input to FmFmRingSettingsPresenter and renders what
 * the presenter pushes back through IFmFmRingSettingsView. The radio group, duration text,
 * duration picker dialog and Save menu item each report to the presenter. The presenter then
 * drives the order, duration text, edit enabling, saving progress and errors.
 */
package net.evvotec.sip.ui.fragments.profile.fmfm

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FmFmSettingsEditBinding
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.ui.dialogs.DurationPickerDialog
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmRingSettingsPresenter
import net.evvotec.sip.ui.mvp.views.profile.fmfm.IFmFmRingSettingsView
import net.evvotec.sip.utils.ui.showToastById
import net.evvotec.sipdata.utils.time.TimeUtils

class FmFmRingSettingsFragment : BaseFragment(R.layout.fm_fm_settings_edit), IFmFmRingSettingsView {
    val binding by viewBinding(FmFmSettingsEditBinding::bind)
    lateinit var presenter: FmFmRingSettingsPresenter

    companion object {
        private const val REQUEST_CODE_DURATION_PICKER = 102
    }

    override fun onViewReady(view: View, bundle: Bundle?) {
        // A programmatic check() from setRingOrder also fires this listener when the selection
        // changes, so the presenter can get these callbacks for its own updates.
        binding.ringOrder.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.ring_order_sequential -> presenter.onRingOrderSequentialClicked()
                R.id.ring_order_simultaneous -> presenter.onRingOrderSimultaneousClicked()
            }
        }
    }

    override fun setRingOrder(ringOrder: FmFmRingSettings.RingOrder) {
        // The when is exhaustive over the enum, so a new RingOrder value will not compile until it
        // is mapped to a radio button.
        binding.ringOrder.check(
            when (ringOrder) {
                FmFmRingSettings.RingOrder.SEQUENTIAL -> R.id.ring_order_sequential
                FmFmRingSettings.RingOrder.SIMULTANEOUS -> R.id.ring_order_simultaneous
            }
        )
    }

    /**
     * Back handling is handed to the presenter, and this always returns true.
     */
    override fun shouldShowProgress(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun setDurationText(duration: Long) {
        // Formatting uses the text view's own context, so resources resolve for the view's current
        // configuration.
        binding.durationText.text =
            TimeUtils.formatDurationText(binding.durationText.context, duration)
    }

    override fun setEditEnabled(enabled: Boolean) {
        binding.durationHeader.isEnabled = enabled
        binding.durationText.isEnabled = enabled
        // When disabled, the click listener is removed so taps on the duration cannot open the
        // picker.
        if (enabled) {
            binding.durationText.setOnClickListener { presenter.onRingDurationClicked() }
        } else {
            binding.durationText.setOnClickListener(null)
        }
    }

    override fun showDurationPicker(duration: Long) {
        // The callback is attached only when getDialogFragment returns a dialog for this request
        // code. The Long duration is narrowed with toInt(), so values beyond Int range wrap. The
        // chosen Int is widened back to Long before it reaches the presenter.
        getDialogFragment(
            REQUEST_CODE_DURATION_PICKER,
            DurationPickerDialog.newArguments(
                R.string.duration_picker_title,
                duration.toInt(),
                1,
                3600
            )
        )?.let { dialog ->
            (dialog as DurationPickerDialog).callback =
                DurationPickerDialog.ICallback { presenter.onRingDurationChosen(it.toLong()) }
        }
    }

    override fun showSaveError() {
        activity?.showToastById(R.string.error_save, 1)
    }

    override fun showSavingProgress() {
        // Nothing is shown while the fragment is detached from its activity.
        activity?.let { activity ->
            showProgressDialog(
                activity,
                R.string.label_saving_dots,
                true,
                FragmentCancelListener(this, 0)
            )
        }
    }

    override fun hideProgress() {
        // Hiding goes through the base showSavingProgress with a null activity and false.
        showSavingProgress(null, false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are never called, and Save
        // would not be reachable.
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on every resume, so it is restored when the user returns to this
        // screen.
        setTitle(R.string.title_activity_fm_fm_phones_ring)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only Save is handled here; home and any other items fall through to the base class.
        return if (item.itemId == R.id.action_save) {
            presenter.onSaveBtnClicked()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        activity?.let { activity ->
            if (menu.findItem(R.id.action_save) == null) {
                activity.menuInflater.inflate(R.menu.edit_save_options, menu)
            }
            menu.findItem(R.id.action_edit)?.isVisible = false
            menu.findItem(R.id.action_save)?.isVisible = true
        }
    }
}
