/*
 * Shows and edits silent-mode settings: a main switch, an optional schedule block, event days and
 * exceptions, with a Save action in the options menu. SilentModeSettingsPresenter pushes state
 * into the view through the ISilentModeView setters. Clicks on switches, rows, the menu and the
 * events dialog go back to the presenter or its silentModeSettingsInteractor. The view fields are
 * looked up in onViewReady and are nullable, so setters called before that change nothing. The
 * Save item's enabled state is kept in saveEnabled, because onPrepareOptionsMenu rebuilds the menu
 * and must restore that state.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.snackbar.Snackbar
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.dialogs.MultiChoiceDialog
import net.evvotec.sip.ui.mvp.presenters.profile.silentmode.SilentModeSettingsPresenter
import net.evvotec.sip.ui.mvp.views.ISilentModeView
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sip.utils.ui.setVisible

class SilentModeFragment : BaseFragment(), ISilentModeView, MultiChoiceDialog.OnConfirmCallback {

    /**
     * Assigned by the presenter binder; reading it before binding throws.
     */
    lateinit var mPresenter: SilentModeSettingsPresenter

    private var saveMenuItem: MenuItem? = null
    private var silentModeSwitch: SwitchCompat? = null
    private var silentModeDescription: TextView? = null
    private var scheduleFeatureLayout: View? = null
    private var scheduleSwitch: SwitchCompat? = null
    private var scheduleDescription: TextView? = null
    private var eventsDescription: TextView? = null
    private var exceptionsDescription: TextView? = null
    /**
     * Last value given to setSaveOptionEnabled; it is applied again each time the menu is rebuilt.
     */
    private var saveEnabled = false

    override fun updateActivityTitle(titleResource: Int) {
        activity?.run { setTitle(titleResource) }
    }

    /**
     * The snackbar is anchored to the schedule layout found in onViewReady.
     */
    override fun showSilentModeWarning() {
        SnackBarHelper(
            getString(R.string.hunt_groups_silent_mode_warning),
            Snackbar.LENGTH_LONG).show(scheduleFeatureLayout)

    }

    override fun setSilentModeEnabled(enabled: Boolean) {
        silentModeSwitch?.isChecked = enabled
    }

    /**
     * Switches the main description between the schedule and no-schedule texts and shows or hides
     * the whole schedule block to match.
     */
    override fun setSilentModeScheduleShown(shown: Boolean) {
        silentModeDescription?.run {
            setText(if (shown) R.string.pref_silent_mode_description
            else R.string.pref_silent_mode_description_no_schedule)
        }
        scheduleFeatureLayout?.setVisible(shown)
    }

    override fun setScheduleEnabled(enabled: Boolean) {
        scheduleSwitch?.isChecked = enabled
    }

    override fun setExceptionsDescription(description: String) {
        exceptionsDescription?.text = description
    }

    override fun setScheduleDescription(description: String) {
        scheduleDescription?.text = description
    }

    override fun setEventsDescription(description: String) {
        eventsDescription?.text = description
    }

    /**
     * Skipped when the fragment has no activity.
     */
    override fun showSavingProgressDialog() {
        activity?.let {
            showProgressDialog(it, R.string.label_saving_dots, true, null)
        }
    }

    override fun hideSavingProgressDialog() {
        // Closes the saving progress through the base fragment's showSavingProgress with
        // visibility false.
        showSavingProgress(null, false)
    }

    override fun notifySettingsSavingFailed() {
        activity?.run {
            ToastExt.showToastById(this, R.string.error_save, Toast.LENGTH_LONG)
        }
    }

    /**
     * Resets the interactor's settings before navigating back through the presenter's transitions,
     * then returns true.
     */
    override fun shouldShowProgress(): Boolean {
        mPresenter.silentModeSettingsInteractor.resetSettings()
        mPresenter.transitions.onBack()
        return true
    }

    override fun setSaveOptionEnabled(enabled: Boolean) {
        // The flag is stored too, because saveMenuItem may still be null or may be replaced when
        // the menu is rebuilt.
        saveEnabled = enabled
        saveMenuItem?.isEnabled = enabled
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        scheduleFeatureLayout = view.findViewById(R.id.schedule_feature_layout)
        silentModeSwitch = view.findViewById(R.id.pref_silent_mode)
        silentModeDescription = view.findViewById(R.id.pref_silent_mode_description)
        scheduleSwitch = view.findViewById(R.id.pref_silent_mode_schedule_switch)
        scheduleDescription = view.findViewById(R.id.pref_silent_mode_schedule_description)
        eventsDescription = view.findViewById(R.id.pref_silent_mode_events_description)
        exceptionsDescription = view.findViewById(R.id.pref_silent_mode_exceptions_description)
        // A tap anywhere on the row goes through performClick, so the switch toggles and its
        // checked-change listener runs as it would for a direct tap.
        view.findViewById<View>(R.id.pref_silent_mode_layout).setOnClickListener {
            silentModeSwitch?.performClick()
        }
        // This listener also fires when isChecked changes in code; it ignores changes made while
        // the presenter pushes settings to the view (initialLoad).
        silentModeSwitch?.setOnCheckedChangeListener(SettingsCheckedChangeListener(this, 0))

        view.findViewById<View>(R.id.schedule_title).setOnClickListener {
            scheduleSwitch?.performClick()
        }

        // The schedule title and its description both toggle the schedule switch in the same way.
        view.findViewById<View>(R.id.pref_silent_mode_schedule_description).setOnClickListener {
            scheduleSwitch?.performClick()
        }

        // Runs on programmatic isChecked changes too (ignored during initialLoad). Enabling the
        // schedule opens the schedule screen.
        scheduleSwitch?.setOnCheckedChangeListener(SettingsCheckedChangeListener(this, 1))

        view.findViewById<View>(R.id.pref_silent_mode_events_layout).setOnClickListener {
            mPresenter.showEvents()
        }

        view.findViewById<View>(R.id.pref_silent_mode_exceptions_layout).setOnClickListener {
            // Asks the presenter for the exceptions description, passing true.
            mPresenter.requireExceptionsDescription(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_silent_mode, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        isHomeButtonEnabled = true
    }

    /**
     * Only the Save action is handled here; other items fall through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_save) {
            mPresenter.onSaveBtnClicked()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * On each prepare the menu is cleared and inflated again: Edit is hidden and Save takes its
     * enabled state from saveEnabled. Without an activity the menu stays empty and saveMenuItem
     * keeps its old reference.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.clear()
        activity?.let {
            it.menuInflater.inflate(R.menu.edit_save_options, menu)
            menu.findItem(R.id.action_edit)?.isVisible = false
            saveMenuItem = menu.findItem(R.id.action_save)?.apply {
                isEnabled = saveEnabled
            }
        }
    }

    /**
     * onConfirm matches the tag set here to recognise this dialog; currentEvents supplies the
     * items checked at first.
     */
    override fun showEventsSelector(currentEvents: BooleanArray) {
        MultiChoiceDialog.Builder(this).apply {
            config.tag = "EventsChooserDialog"
            config.titleResId = R.string.dialog_silent_mode_events_title
            config.itemsResId = R.array.dialog_silent_mode_events_values
            config.checkedItems = currentEvents
            show()
        }
    }

    /**
     * Only the events dialog tag is handled, and any other tag is ignored. A null result becomes
     * an empty array before it reaches setScheduleDays, and the view is then refreshed from the
     * interactor's current settings.
     */
    override fun onConfirm(tag: String, checkedItems: BooleanArray?) {
        when (tag) {
            "EventsChooserDialog" -> {
                mPresenter.run {
                    silentModeSettingsInteractor.setScheduleDays(checkedItems ?: BooleanArray(0))
                    showSettings(silentModeSettingsInteractor.getSettings())
                }
            }
        }
    }
}
