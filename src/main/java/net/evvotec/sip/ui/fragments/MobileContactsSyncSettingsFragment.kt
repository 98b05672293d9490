/*
 * Shows the mobile contacts sync settings screen as a passive view: the presenter drives every
 * label, visibility and enabled state through the IMobileContactsSyncSettingsView setters. User
 * input goes the other way, since taps on the contacts source row and the action button, plus
 * confirmation dialog results, are forwarded to the presenter. Each dialog carries a
 * companion-object tag, and onConfirmResult dispatches on that tag. Listeners are attached in
 * onViewReady and cleared in onDestroyView, and onStart notifies the presenter each time the
 * screen becomes visible.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentMobileContactsSyncSettingsBinding
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.dialogs.ConfirmationDialog
import net.evvotec.sip.ui.mvp.presenters.MobileContactsSyncSettingsPresenter
import net.evvotec.sip.ui.mvp.views.IMobileContactsSyncSettingsView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.supportLogger

class MobileContactsSyncSettingsFragment : BaseFragment(R.layout.fragment_mobile_contacts_sync_settings),
    IMobileContactsSyncSettingsView, ConfirmationDialog.OnConfirmCallback {

    /**
     * The binding is built from the fragment's existing view, so its properties are only usable
     * while that view exists.
     */
    private val binding by viewBinding(FragmentMobileContactsSyncSettingsBinding::bind)
    /**
     * Tagged with the UI view level and the mobile contacts sync feature; in this class it is used
     * only by the onDestroyView fallback.
     */
    private val logger: ILogger by supportLogger(AppSoftwareLevel.UI.View, AppFeature.User.Contacts.Mobile.Sync)

    /**
     * Assigned through the binder's bind call, so reading it before binding throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var mobileContactsSyncSettingsPresenter: MobileContactsSyncSettingsPresenter

    /**
     * Called by the binder's providePresenter, which gives the presenter the profile-scoped
     * dependency component.
     */
    @ProvidePresenter
    fun providePresenter(): MobileContactsSyncSettingsPresenter =
        MobileContactsSyncSettingsPresenter(getComponent(ProfileComponent::class.java))

    override fun setActionBtnText(@StringRes textRes: Int) {
        binding.syncActionBtn.setText(textRes)
    }

    override fun setContactsSourceOptionVisible(isVisible: Boolean) {
        binding.contactSourceOptionLayout.isVisible = isVisible
    }

    override fun setContactsSourceOptionState(isChecked: Boolean) {
        binding.contactSourceOption.isChecked = isChecked
    }

    override fun setSyncStatusVisible(isVisible: Boolean) {
        binding.syncStatusLayout.isVisible = isVisible
    }

    override fun setSyncStatusText(status: String?) {
        binding.syncStatus.text = status
    }

    override fun setFeatureStatusText(@StringRes textRes: Int) {
        binding.featureStatus.setText(textRes)
    }

    override fun setActionBtnEnabled(isEnabled: Boolean) {
        binding.syncActionBtn.isEnabled = isEnabled
    }

    override fun setActionBtnVisible(isVisible: Boolean) {
        binding.syncActionBtn.isVisible = isVisible
    }

    /**
     * The empty/loading view and the content are mutually exclusive: true shows the empty view and
     * hides the content, and false does the reverse.
     */
    override fun showLoadingView(isVisible: Boolean) {
        with(binding) {
            empty.root.isVisible = isVisible
            contentLayout.isVisible = !isVisible
        }
    }

    /**
     * Changes only the spinner and the text inside the empty view; whether that view itself is
     * shown is left to showLoadingView.
     */
    override fun updateLoadingView(@StringRes textRes: Int, isVisible: Boolean) {
        with(binding) {
            empty.emptyLoading.isVisible = isVisible
            empty.emptyText.setText(textRes)
        }
    }

    /**
     * The tag set here is the value onConfirmResult matches on to route the user's answer.
     */
    override fun showChangeContactsSourceConfirmationDialog() {
        ConfirmationDialog.Builder(this)
            .apply {
                config.tag = DIALOG_TAG_CHANGE_CONTACTS_SOURCE
                setMessage(R.string.dialog_change_contacts_source_device)
                setButtons(R.string.dialog_change_label, R.string.label_cancel)
                show()
            }
    }

    override fun showReleaseLastContactsSourceConfirmationDialog() {
        ConfirmationDialog.Builder(this)
            .apply {
                config.tag = DIALOG_TAG_RELEASE_LAST_CONTACTS_SOURCE
                setMessage(R.string.dialog_release_last_contacts_source_device)
                setButtons(R.string.dialog_unregister_label, R.string.label_cancel)
                show()
            }
    }

    /**
     * This dialog has only a positive button, and its tag has no branch in onConfirmResult, so
     * acknowledging it triggers nothing further.
     */
    override fun showPermissionsNotGrantedDialog() {
        ConfirmationDialog.Builder(this)
            .apply {
                config.tag = DIALOG_TAG_PERMISSIONS_NOT_GRANTED
                setMessage(R.string.dialog_permissions_not_granted)
                config.positiveButton = android.R.string.ok
                show()
            }
    }

    /**
     * A negative answer for either tag, and any other tag, results in no action.
     */
    override fun onConfirmResult(bundle: Bundle?, tag: String?, isPositive: Boolean) {
        when (tag) {
            DIALOG_TAG_CHANGE_CONTACTS_SOURCE ->
                if (isPositive) {
                    val presenter = mobileContactsSyncSettingsPresenter
                    val activity: FragmentActivity? = activity
                    presenter.logger.debug("[MobileContactsSyncSettingsPresenter.onConfirmChangeContactsSource]")
                    // Going through viewState rather than calling setContactsSourceOptionState
                    // directly lets Moxy replay the checked state if the view is recreated.
                    presenter.viewState.setContactsSourceOptionState(true)
                    // If the fragment is detached and activity is null, the permission check is
                    // skipped while the option stays checked.
                    activity?.let(presenter::checkPermissionsAndMarkDeviceAsContactsSource)
                }
            DIALOG_TAG_RELEASE_LAST_CONTACTS_SOURCE ->
                if (isPositive) {
                    val presenter = mobileContactsSyncSettingsPresenter
                    presenter.logger.debug("[MobileContactsSyncSettingsPresenter.onConfirmReleaseLastContactsSource]")
                    presenter.viewState.setContactsSourceOptionState(false)
                    // A false value releases this device's contacts source mark after the
                    // unchecked state has been pushed to the view.
                    presenter.changeContactsSourceMark(false)
                }
        }
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            contactSourceOptionLayout.setOnClickListener {
                // Passes the checkbox state before any change. requireActivity throws if the
                // fragment is detached, whereas the action button below passes a nullable
                // activity.
                mobileContactsSyncSettingsPresenter.onContactsSourceOptionLayoutClick(requireActivity(), contactSourceOption.isChecked)
            }
            syncActionBtn.setOnClickListener { mobileContactsSyncSettingsPresenter.onActionBtnClick(activity) }
        }
    }

    override fun onStart() {
        super.onStart()
        setActivityTitle(R.string.title_activity_mobile_contacts_sync)
        // Runs on every start, so the presenter can refresh the screen each time it returns to the
        // foreground.
        mobileContactsSyncSettingsPresenter.onViewDisplayed()
    }

    override fun onDestroyView() {
        // Listeners are cleared before super.onDestroyView while the view still exists. If
        // reaching them through the binding throws NullPointerException, the same two views are
        // looked up by id on the possibly null view.
        try {
            with(binding) {
                contactSourceOptionLayout.setOnClickListener(null)
                syncActionBtn.setOnClickListener(null)
            }
        } catch (e: NullPointerException) {
            logger.warningWithMessage(e, "Can't null ui-listeners via view bindings property delegate", null)
            view?.findViewById<LinearLayout>(R.id.contact_source_option_layout)?.setOnClickListener(null)
            view?.findViewById<Button>(R.id.action_btn)?.setOnClickListener(null)
        }
        super.onDestroyView()
    }

    /**
     * Dialog tags are the only link between a shown dialog and its branch in onConfirmResult.
     */
    companion object {
        private const val DIALOG_TAG_CHANGE_CONTACTS_SOURCE = "change_contacts_source_device_dialog"
        private const val DIALOG_TAG_RELEASE_LAST_CONTACTS_SOURCE = "release_last_contacts_source_dialog"
        private const val DIALOG_TAG_PERMISSIONS_NOT_GRANTED = "permissions_not_granted_dialog"
    }
}
