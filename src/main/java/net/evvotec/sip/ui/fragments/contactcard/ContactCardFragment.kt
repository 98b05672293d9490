/*
 * Shows a contact card as the passive view of ContactCardFragmentPresenter. The presenter pushes
 * the name, avatar, presence, contact items, action buttons and hunt group statistics through the
 * IContactCardView methods. The fragment sends button presses, menu choices, dialog answers and
 * crop results back to the presenter. Favorite and visibility state is cached in fields and
 * applied at once, then again whenever onPrepareOptionsMenu rebuilds the menu, because the edit
 * item exists only after inflation. Avatar upload runs from the source chooser through a
 * permission request to CropPhotoActivity, and cropLauncher hands that activity's result to the
 * presenter.
 */
package net.evvotec.sip.ui.fragments.contactcard

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.RequestManager
import com.eudycontreras.boneslibrary.framework.skeletons.SkeletonBuilder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import net.evvotec.sip.ui.fragments.chats.FragmentClickListener
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.roundToInt
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentContactBinding
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.ui.CropPhotoActivity
import net.evvotec.sip.ui.adapters.contactcard.ContactDataAdapter
import net.evvotec.sip.ui.dialogs.AttachmentOptionsDialog
import net.evvotec.sip.ui.dialogs.BaseOptionsBottomSheetDialog
import net.evvotec.sip.ui.dialogs.CallErrorDialog
import net.evvotec.sip.ui.dialogs.CameraPermissionDialog
import net.evvotec.sip.ui.dialogs.ConfirmationDialog
import net.evvotec.sip.ui.dialogs.ItemChooserDialog
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiContactStatus
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.ui.mvp.model.contact.getPhoneTypeLabel
import net.evvotec.sip.ui.mvp.model.contactcard.StringLongClickableItem
import net.evvotec.sip.ui.mvp.model.phone.ChoosablePhoneNumber
import net.evvotec.sip.ui.mvp.presenters.contactcard.ContactCardFragmentPresenter
import net.evvotec.sip.ui.mvp.views.IContactCardView
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.ui.util.applyContextThemeSignature
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.IntentUtils
import net.evvotec.sip.utils.addTextBonesToViews
import net.evvotec.sip.utils.formatCount
import net.evvotec.sip.utils.getHuntGroupAgentText
import net.evvotec.sip.utils.shimmerBuilder
import net.evvotec.sip.utils.shimmerRayBuilderText
import net.evvotec.sip.utils.ui.setVisible
import net.evvotec.sip.utils.ui.showToastById
import net.evvotec.sipdata.utils.BasePermissionsManager
import net.evvotec.sipdata.utils.phone.PhoneUtils

/**
 * Implements BaseOptionsBottomSheetDialog.Listener so the attachment chooser's pick arrives in
 * onDialogResult. Implements ConfirmationDialog.OnConfirmCallback so the answer from the media
 * permission dialog arrives in onConfirmResult.
 */
class ContactCardFragment : BaseFragment(R.layout.fragment_contact), IContactCardView,
    BaseOptionsBottomSheetDialog.Listener, ConfirmationDialog.OnConfirmCallback {

    /**
     * Created in onViewReady. Because it is lateinit, any view method that reaches it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var contactDataAdapter: ContactDataAdapter

    /**
     * Bound from the fragment's view by the delegate, so the methods that use it are meant to run
     * while the view exists.
     */
    private val binding: FragmentContactBinding by viewBinding(FragmentContactBinding::bind)

    /**
     * Null until onPrepareOptionsMenu inflates the menu. Until then updateButtonsVisibility skips
     * it, and the next menu preparation applies the cached editMenuVisible.
     */
    private var editMenuItem: MenuItem? = null

    /**
     * Built in onViewReady over the skeleton placeholder. It is nullable, so
     * showHuntGroupStatusLoading does nothing to it if it was never built.
     */
    private var skeletonBuilder: SkeletonBuilder? = null
    /**
     * The last flags passed to setMenuVisibility. They are kept so that each menu rebuild in
     * onPrepareOptionsMenu can apply them again.
     */
    private var favoriteVisible: Boolean = false
    private var editMenuVisible: Boolean = false
    private var createVisible: Boolean = false

    /**
     * Filled when isInjectionRequired injects through ContactComponent. Only setContactAvatar uses
     * it.
     */
    @Inject
    lateinit var glideRequestManager: RequestManager

    /**
     * Assigned by the presenters binder's bind, not by injection. Every click handler in this
     * class delegates to it.
     */
    lateinit var contactCardFragmentPresenter: ContactCardFragmentPresenter

    /**
     * The resource ids for the favorite button's current state, set by setFavorite. They are kept
     * so onPrepareOptionsMenu can reapply them after the menu is rebuilt.
     */
    private var favoriteIcon: Int = R.drawable.ic_contact_card_not_favourite
    private var favoriteLabel: Int = R.string.contact_card_favorite_button

    override fun getLogTag(): String = "ContactFragment"

    /**
     * Returns true only when a ContactComponent is found and has injected this fragment. With no
     * component, nothing is injected and the result is false.
     */
    override fun isInjectionRequired(): Boolean {
        val component = getComponent(ContactComponent::class.java)
        if (component != null) {
            component.injectContactCardFragment(this)
            return true
        }
        return false
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        val placeholder = binding.huntGroupStatusSkeleton
        // The skeleton covers the hunt group placeholder until real status arrives;
        // showHuntGroupStatusLoading toggles it.
        skeletonBuilder = shimmerBuilder(placeholder.contentLayout).apply {
            // Each listed view gets a text bone inside the placeholder layout, so the loading
            // state mirrors the four value and description pairs of the real status layout.
            addTextBonesToViews(
                placeholder.contentLayout,
                placeholder.queueValue,
                placeholder.queueDescription,
                placeholder.timeValue,
                placeholder.timeDescription,
                placeholder.commonAgentsValue,
                placeholder.commonAgentsDescription,
                placeholder.agentsOnLineValue,
                placeholder.agentsOnLineDescription
            )
            // The shimmer ray is tinted with the theme's mobBgPrimary color, resolved from the
            // placeholder's context.
            h(
                shimmerRayBuilderText(
                    placeholder.contentLayout,
                    ContextUtils.getThemeColor(placeholder.contentLayout.context, R.attr.mobBgPrimary)
                )
            )
        }
        // itemActionsListener is a property that is set up when the fragment is constructed, so it
        // is already available here. It forwards chat and SMS taps to the presenter.
        contactDataAdapter = ContactDataAdapter(view.context)
        contactDataAdapter.itemActionsListener = itemActionsListener

        binding.uploadAvatar.setOnClickListener {
            contactCardFragmentPresenter.onAvatarPressed()
        }
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.adapter = contactDataAdapter
        // With no item animator, the full redraws from setContactItems, setAdapterItemsEnabled and
        // setHGCallHistoryAvailable show no change animations.
        binding.recycleView.setItemAnimator(null)

        binding.callbackButton.setOnClickListener {
            contactCardFragmentPresenter.onCallbackButtonClick()
        }

        binding.favoriteButton.setOnClickListener {
            contactCardFragmentPresenter.onFavoriteButtonClick()
        }
        binding.createButton.setOnClickListener {
            contactCardFragmentPresenter.onAddButtonClick()
        }
    }

    /**
     * Has a side effect: it closes the screen through the presenter's transitions before returning
     * true.
     */
    override fun shouldShowProgress(): Boolean {
        contactCardFragmentPresenter.transitions.close()
        return true
    }

    override fun showAvatarSourceChooser() {
        // The chosen option comes back through onDialogResult, which handles it only under the
        // AttachmentOptionsDialog tag.
        AttachmentOptionsDialog.Builder(this, true).show()
    }

    /**
     * which carries the string resource id of the chosen option. Any other tag, or any option
     * besides photo and image, is ignored.
     */
    override fun onDialogResult(
        tag: String?,
        which: Int,
        bundle: Bundle?
    ) {
        when (tag) {
            "AttachmentOptionsDialog" -> {
                when (which) {
                    R.string.dialog_option_photo2 -> {
                        // Camera permission request
                        requestPermissionWithCode(
                            257,
                            object : BasePermissionsManager.PermissionAction {
                                // On grant, cropAvatar is called through the presenter's
                                // viewState, which launches CropPhotoActivity with the camera
                                // action.
                                override fun onPermissionGranted() {
                                    (contactCardFragmentPresenter.viewState as IContactCardView)
                                        .cropAvatar("ACTION_CROP_PHOTO")
                                }

                                // On denial, the camera permission dialog is shown instead of
                                // starting the crop.
                                override fun onPermissionDenied() {
                                    CameraPermissionDialog.Builder(this@ContactCardFragment)
                                        .show()
                                }
                            }
                        )
                    }

                    R.string.dialog_option_image2 -> {
                        // Media read permission request
                        requestPermissionWithCode(
                            259,
                            object : BasePermissionsManager.PermissionAction {
                                // Same path as the camera case, except the crop action is
                                // ACTION_CROP_GALLERY_IMAGE.
                                override fun onPermissionGranted() {
                                    (contactCardFragmentPresenter.viewState as IContactCardView)
                                        .cropAvatar("ACTION_CROP_GALLERY_IMAGE")
                                }

                                override fun onPermissionDenied() {
                                    ConfirmationDialog.Builder(this@ContactCardFragment).apply {
                                        // onConfirmResult matches this tag to open the app
                                        // settings when the user confirms.
                                        config.tag = "permission_media_can_not_be_granted_dialog_tag"
                                        setMessage(R.string.dialog_no_permissions_to_media)
                                        setButtons(
                                            R.string.dialog_no_permissions_to_media_settings_label,
                                            R.string.dialog_no_permissions_to_media_not_now_label,
                                        )
                                        show()
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Consumes the edit item even when contactUri is null or its type matches no branch. Every
     * other item falls through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            val presenter = contactCardFragmentPresenter
            val contactUri = presenter.contactUri
            if (contactUri != null) {
                // Branches follow the declaration order of the contact uri types
                when (ContactUri.getContactType(contactUri).ordinal) {
                    // For the first type, the id part of the uri must parse as a Long. A
                    // non-numeric id throws NumberFormatException, which is a subclass of
                    // IllegalArgumentException, so it is logged rather than crashing.
                    0 -> try {
                        val contactId = ContactUri.getContactId(contactUri).toLong()
                        presenter.transitions.openCallHistory(contactId)
                    } catch (e: IllegalArgumentException) {
                        presenter.logger.error(e, null)
                    }

                    1 -> presenter.transitions.openImage(contactUri)
                    2 -> presenter.transitions.openPhoto(contactUri)
                }
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Clears and reinflates the menu each time it is prepared. That refreshes editMenuItem to the
     * new item and reapplies the cached favorite and visibility state. Nothing is inflated when
     * there is no activity.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.clear()
        activity?.run {
            menuInflater.inflate(R.menu.options_contact_details, menu)
            editMenuItem = menu.findItem(R.id.action_edit)
            binding.favoriteButtonIcon.setImageResource(favoriteIcon)
            binding.favoriteButtonText.setText(favoriteLabel)
            updateButtonsVisibility()
        }
    }

    /**
     * Stores the flags before applying them so a later menu rebuild keeps them. If the menu is not
     * inflated yet, only the two buttons change now.
     */
    override fun setMenuVisibility(favorite: Boolean, edit: Boolean, create: Boolean) {
        favoriteVisible = favorite
        editMenuVisible = edit
        createVisible = create
        updateButtonsVisibility()
    }

    private fun updateButtonsVisibility() {
        binding.favoriteButton.isVisible = favoriteVisible
        binding.createButton.isVisible = createVisible
        editMenuItem?.isVisible = editMenuVisible
    }

    /**
     * Icon and label flip together. A favorite shows the filled icon with the unfavorite label;
     * otherwise the outline icon shows with the favorite label.
     */
    override fun setFavorite(isFavorite: Boolean) {
        if (isFavorite) {
            favoriteIcon = R.drawable.ic_contact_card_favourite
            favoriteLabel = R.string.contact_card_unfavorite_button
        } else {
            favoriteIcon = R.drawable.ic_contact_card_not_favourite
            favoriteLabel = R.string.contact_card_favorite_button
        }
        binding.favoriteButtonIcon.setImageResource(favoriteIcon)
        binding.favoriteButtonText.setText(favoriteLabel)
    }

    /**
     * The snackbar's retry action runs retryAction each time it is tapped.
     */
    override fun showErrorWithRetry(messageResId: Int, retryAction: () -> Unit) {
        SnackBarHelper(messageResId, 0).apply {
            if (retryAction != null) {
                actionTextRes = R.string.login_error_button_retry
                actionListener = View.OnClickListener { retryAction() }
            }
        }.show(binding.contentLayout)
    }

    /**
     * Posts to the view's queue so the relayout runs after the current work. It does nothing when
     * the fragment has no view.
     */
    fun refreshLayout() {
        view?.post(::refreshLayoutInternal)
    }

    private fun refreshLayoutInternal() {
        binding.apply {
            contactName.requestLayout()
            contactPresenceIcon.requestLayout()
            contactPresenceText.requestLayout()
        }
    }

    override fun showProgressIndicator(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setContactName(name: String) {
        binding.contactName.text = name
    }

    /**
     * Makes the type line visible every time a type is set; nothing in this class hides it again.
     */
    override fun setContactType(type: String) {
        binding.contactType.setVisible(true)
        binding.contactType.text = type
    }

    override fun setDefaultAvatar() = with(binding) {
        showContactPhoto()
        contactPhoto.setImageResource(R.drawable.ic_main_avatar)
    }

    override fun setContactAvatar(avatarUri: String) {
        showContactPhoto()
        // Glide shows ic_main_avatar until the image at avatarUri arrives, then draws it
        // circle-cropped.
        glideRequestManager.load(avatarUri)
            .applyContextThemeSignature(requireContext())
            .placeholder(R.drawable.ic_main_avatar)
            .circleCrop()
            .into(binding.contactPhoto)
    }

    /**
     * The icon becomes INVISIBLE and keeps its space, while the text is GONE. The text also loses
     * its click listener, which removes the upload shortcut set by updateViewMode.
     */
    override fun hidePresenceStatus() = with(binding) {
        contactPresenceText.visibility = View.GONE
        contactPresenceText.setOnClickListener(null)
        contactPresenceIcon.visibility = View.INVISIBLE
    }

    /**
     * The status text doubles as the icon's content description. This method does not change the
     * text's click listener.
     */
    override fun showPresenceStatus(uiContactStatus: UiContactStatus) = with(binding) {
        contactPresenceIcon.visibility = View.VISIBLE
        contactPresenceText.visibility = View.VISIBLE
        contactPresenceText.text = uiContactStatus.text
        contactPresenceIcon.setImageResource(uiContactStatus.icon)
        contactPresenceIcon.contentDescription = uiContactStatus.text
    }

    override fun showProgress(id: Int) {
        // The dialog cannot be cancelled, so it takes no cancel listener.
        updateProgressDialog(requireContext(), id, true, false, null)
    }

    override fun hideProgress() {
        hideProgressDialog(requireContext(), false)
    }

    /**
     * Only a positive answer to the media permission dialog raised in onDialogResult opens the app
     * settings. Other tags, or a refusal, do nothing.
     */
    override fun onConfirmResult(
        bundle: Bundle?,
        tag: String?,
        granted: Boolean,
    ) {
        if (granted && tag == "permission_media_can_not_be_granted_dialog_tag") {
            IntentUtils.openAppSettings(requireContext())
        }
    }

    /**
     * Returns early when there is no view, because binding needs one. Once the real status layout
     * is visible the skeleton is left alone, so a late loading signal cannot cover data already
     * shown.
     */
    override fun showHuntGroupStatusLoading(loading: Boolean) {
        if (view == null) return

        if (!binding.huntGroupStatus.contentLayout.isVisible) {
            binding.huntGroupStatusSkeleton.contentLayout.visibility =
                if (loading) View.VISIBLE else View.GONE
            skeletonBuilder?.c(loading)
        }
    }

    override fun notifyAvatarUploaded() = showSnackBar(R.string.snack_avatar_upload_success)

    override fun notifyAvatarUnsupportedFormat() = showSnackBar(R.string.snack_image_get_fail)

    override fun notifyAvatarUploadingPermissionError() = showSnackBar(R.string.snack_avatar_error_permission)

    /**
     * Only this notification adds an action. Tapping it clicks uploadAvatar again, which calls
     * onAvatarPressed and reopens the source chooser.
     */
    override fun notifyAvatarUploadingConnectionErrorWithRetry() = showSnackBar(R.string.snack_avatar_upload_error, true)

    override fun notifyAvatarUploadingConnectionError() = showSnackBar(R.string.snack_avatar_error_connect)

    override fun setContactUnknownName() {
        binding.contactName.setText(R.string.label_unknown_contact)
    }

    /**
     * Replaces the adapter's list in place and redraws every row. An empty list leaves the card
     * with no items.
     */
    override fun setContactItems(items: List<Any>) {
        contactDataAdapter.run {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }
    }

    /**
     * A full redraw, so every bound row picks up the new enabled flag.
     */
    fun setAdapterItemsEnabled(enabled: Boolean) = with(contactDataAdapter) {
        itemsEnabled = enabled
        notifyDataSetChanged()
    }

    /**
     * The click listener is set on every call, whatever the value of visible.
     */
    override fun setMessageButton(visible: Boolean) {
        binding.messageButton.visibility = if (visible) View.VISIBLE else View.GONE
        binding.messageButton.setOnClickListener {
            contactCardFragmentPresenter.onMessageButtonClick()
        }
    }

    override fun setSmsButton(visible: Boolean) {
        binding.smsButton.visibility = if (visible) View.VISIBLE else View.GONE
        binding.smsButton.setOnClickListener {
            contactCardFragmentPresenter.onSMSButtonClick()
        }
    }

    /**
     * enabled controls only visibility, not isEnabled. isCallback picks between the callback label
     * and the call label.
     */
    override fun setCallButton(enabled: Boolean, isCallback: Boolean) {
        binding.callbackButton.setVisible(enabled)
        if (isCallback) {
            binding.callbackButtonText.setText(R.string.contact_card_callback_button)
        } else {
            binding.callbackButtonText.setText(R.string.contact_card_call_button)
        }
    }

    /**
     * Opting into the options menu here is what makes onPrepareOptionsMenu run, and with it the
     * edit item setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    /**
     * Built on the activity rather than this fragment. isRetryable is passed through to the dialog
     * unchanged.
     */
    fun showCallError(phoneNumber: String, isRetryable: Boolean) {
        CallErrorDialog.Builder(requireActivity()).apply {
            setPhoneNumber(phoneNumber)
            this.isRetryable = isRetryable
        }.show()
    }

    /**
     * Offers every phone of the contact. Each row shows the type label and the formatted number
     * through call_dialog_item_text. The listener is attached to the dialog after it is shown, and
     * a pick goes to handleCallResult. Nothing happens when there is no context.
     */
    override fun startPhoneChooser(contact: UiContact) {
        context?.also { context ->
            ItemChooserDialog.Builder<UiPhone>(this).apply {
                setTitle(context.getString(R.string.number_chooser_title_call, contact.displayName))
                setItems(contact.phones)
                setLayoutResId(R.layout.list_item_phone_number)
                setItemBinder { view, item ->
                    val uiPhone = item as UiPhone
                    // The row's TextView is found by an id from the logger module's R class. If
                    // the view is missing, the row's text stays unset.
                    view.findViewById<TextView>(net.evvotec.logger.R.id.text)?.let {
                        it.text = context.getString(
                            R.string.call_dialog_item_text,
                            uiPhone.getPhoneTypeLabel(
                                context,
                                true
                            ),
                            PhoneUtils.formatNumber(uiPhone.number)
                        )
                    }
                }
            }.show().listener = object : ItemChooserDialog.IItemChooseListener<UiPhone> {
                override fun onItemChosen(item: UiPhone) = handleCallResult(item)
            }
        }
    }

    /**
     * filterIsInstance keeps only ChoosablePhoneNumber entries. A list with none of them hands the
     * dialog an empty list. A pick goes to handleSMSResult.
     */
    override fun showSmsNumberChooser(numbers: List<*>) {
        val smsChoosablePhoneNumbers = numbers.filterIsInstance<ChoosablePhoneNumber>()
        ItemChooserDialog.Builder<ChoosablePhoneNumber>(this).apply {
            setTitle(getString(R.string.sms_dialog_title))
            setItems(smsChoosablePhoneNumbers)
            setLayoutResId(R.layout.list_item_phone_number)
            setItemBinder { view, item ->
                val phone = item as ChoosablePhoneNumber
                view.findViewById<TextView>(net.evvotec.logger.R.id.text)?.let {
                    it.text = getString(
                        R.string.sms_dialog_row,
                        phone.type,
                        PhoneUtils.formatNumber(phone.number)
                    )
                }
            }
        }.show().listener = object : ItemChooserDialog.IItemChooseListener<ChoosablePhoneNumber> {
            override fun onItemChosen(item: ChoosablePhoneNumber) = handleSMSResult(item)
        }
    }

    /**
     * The when is an exhaustive expression over the three enum values, so adding a value requires
     * a message here. The toast is skipped when there is no activity.
     */
    override fun notifyContactItemCopied(item: StringLongClickableItem) {
        val messageResId = when (item) {
            StringLongClickableItem.PHONE -> R.string.phone_number_copied_toast
            StringLongClickableItem.EXTENSION -> R.string.extension_copied_toast
            StringLongClickableItem.EMAIL -> R.string.email_copied_toast
        }
        activity?.let { showToastById(it, messageResId, Toast.LENGTH_LONG) }
    }

    /**
     * The title uses the plural form for a quantity of 1. The buttons are fetched only after show,
     * since getButton can return null before the dialog is shown.
     */
    override fun confirmBlockingNumber(phoneNumber: String) {
        MaterialAlertDialogBuilder(requireActivity(), R.style.MaterialAlertDialog).apply {
            setTitle(resources.getQuantityString(R.plurals.block_number_confirm_dlg_title, 1))
            setMessage(R.string.block_number_contact_confirm_dlg_msg)
            setPositiveButton(R.string.label_block_number) { _, _ ->
                contactCardFragmentPresenter.blockNumber(phoneNumber)
            }
            setNegativeButton(R.string.label_cancel) { _, _ -> }
        }.create().apply {
            show()
            getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
            getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
        }
    }

    /**
     * Only the positive button acts, handing the record to onReportButtonClick; cancel just
     * dismisses.
     */
    override fun confirmSendingSpamReport(potentialSpamCallRecord: CallLogRecord) {
        MaterialAlertDialogBuilder(requireActivity(), R.style.MaterialAlertDialog).apply {
            setMessage(R.string.report_spam_confirm_dlg_msg)
            setPositiveButton(R.string.label_report) { _, _ ->
                contactCardFragmentPresenter.onReportButtonClick(potentialSpamCallRecord)
            }
            setNegativeButton(R.string.label_cancel) { _, _ -> }
        }.create().show()
    }

    override fun notifySpamCallReported() {
        view?.let {
            Snackbar.make(
                it,
                it.resources.getText(R.string.report_spam_report_was_sent_msg),
                Snackbar.LENGTH_SHORT
            ).apply {
                // Inside apply, view refers to the snackbar's own view, not the fragment's. This
                // lets the message wrap to three lines.
                view.findViewById<TextView>(R.id.snackbar_text)?.maxLines = 3
                show()
            }
        }
    }

    /**
     * Every avatar notification goes through here and attaches to contentLayout. A retry only ever
     * repeats the avatar upload tap.
     */
    private fun showSnackBar(messageResId: Int, showRetry: Boolean = false) {
        SnackBarHelper(messageResId, 0).apply {
            if (showRetry) {
                actionTextRes = R.string.button_snack_avatar_upload_retry
                actionListener = View.OnClickListener {
                    binding.uploadAvatar.performClick()
                }
            }
        }.show(binding.contentLayout)
    }

    override fun setContactConferenceAvatar() {
        showContactPhoto()
        binding.contactPhoto.setImageResource(R.drawable.ic_conference)
    }

    override fun notifyCannotOpenContactCard() {
        activity?.run {
            showToastById(this, R.string.cannot_open_contact_details, Toast.LENGTH_LONG)
        }
    }

    /**
     * Clears the activity title in both modes. Enabled hides the action buttons, shows the upload
     * button on a translucent background and makes the presence text start an upload. Disabled
     * only removes that listener; the buttons and upload view stay as they were.
     */
    override fun updateViewMode(enabled: Boolean) = with(binding) {
        activity?.title = ""
        if (enabled) {
            buttonsPanel.setVisible(false)
            uploadAvatar.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.background_avatar_upload
            )?.mutate()?.mutate()?.apply {
                // 0.6f × 255 truncates to 153, so the drawable is about 60% opaque.
                alpha = (UPLOAD_BACKGROUND_ALPHA * 0xFF).toInt()
            }
            uploadAvatar.visibility = View.VISIBLE
            contactPresenceText.setOnClickListener { contactCardFragmentPresenter.onUploadAvatarClick() }
        } else {
            contactPresenceText.setOnClickListener(null)
        }
    }

    /**
     * The action string selects the crop source, and the result comes back in cropLauncher's
     * callback. Nothing is launched when there is no activity.
     */
    override fun cropAvatar(action: String) {
        activity?.run {
            cropLauncher.launch(Intent(action, null, this, CropPhotoActivity::class.java))
        }
    }

    /**
     * Overrides the call button visibility set by setCallButton, so whichever of the two is called
     * last wins.
     */
    override fun setContactActions(callAllowed: Boolean, smsAllowed: Boolean, messageAllowed: Boolean) {
        binding.callbackButton.setVisible(callAllowed)
        binding.smsButton.setVisible(smsAllowed)
        binding.messageButton.setVisible(messageAllowed)
    }

    /**
     * The adapter reads this flag while binding rows, so every row is redrawn.
     */
    override fun setHGCallHistoryAvailable(available: Boolean) {
        contactDataAdapter.hgCallHistoryAvailable = available
        contactDataAdapter.notifyDataSetChanged()
    }

    /** The error's retry loads the status again (the presenter's snackbarActionSubject). */
    override fun showHuntGroupStatusError() {
        // Hides the skeleton so the failed load stops showing the shimmer.
        binding.huntGroupStatusSkeleton.contentLayout.visibility = View.GONE
        Snackbar.make(binding.contentLayout, R.string.hunt_group_loading_error, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.label_retry, FragmentClickListener(2, this, this@ContactCardFragment))
        }.show()
    }

    /**
     * enabled sets the call button's enabled state, which is separate from its visibility. The
     * dialog shows reason with a single OK button.
     */
    override fun showCallsDisabledDialog(reason: String, enabled: Boolean) {
        binding.callbackButton.isEnabled = enabled
        MaterialAlertDialogBuilder(requireActivity(), R.style.MaterialAlertDialog)
            .setMessage(reason)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun notifyAppNotFoundForAction() {
        activity?.run {
            showToastById(this, R.string.no_activity_found, Toast.LENGTH_LONG)
        }
    }

    /**
     * Showing the real status layout also stops showHuntGroupStatusLoading from changing the
     * skeleton from then on.
     */
    override fun showHuntGroupStatus(status: AdvancedGroupStatus) = with(binding) {
        huntGroupStatus.contentLayout.visibility = View.VISIBLE
        // The plural form is chosen by the raw count, while the number shown is the formatted
        // count.
        huntGroupStatus.queueValue.run {
            val value = context.resources.getQuantityString(
                R.plurals.hunt_group_calls_in_queue_value,
                status.callsInQueue,
                status.callsInQueue.formatCount()
            )
            text = value
        }
        val onHoldTitle = getString(R.string.hunt_group_calls_in_queue_description)
        huntGroupStatus.queueDescription.text = onHoldTitle

        // Average time on hold in seconds, shown as seconds, minutes or hours with minutes
        val averageTimeOnHold = status.averageTimeOnHold
        val timeContext = huntGroupStatus.timeValue.context
        val seconds = averageTimeOnHold.toLong()
        // Under 60 seconds, the value is shown as is, clamped at 0. Under an hour, it is rounded
        // to minutes. Otherwise it is split into hours and truncated minutes. For example, 3725
        // gives 1 hour and 2 minutes.
        val averageTimeLabel = when {
            seconds < 60L -> timeContext.getString(
                R.string.average_wait_seconds,
                max(averageTimeOnHold, 0)
            )

            seconds < 3600L -> {
                // Rounds half up, so 150 s gives 2.5 → 3 minutes. 3590 s gives 59.83 → 60, which
                // the check below shows as 1 hour and 0 minutes.
                val minutes = (averageTimeOnHold.toDouble() / 60L).roundToInt()
                val totalMinutes = minutes.toLong()
                if (totalMinutes < 60L) {
                    timeContext.getString(R.string.average_wait_minutes, minutes)
                } else {
                    timeContext.getString(
                        R.string.average_wait_hours,
                        totalMinutes / 60L,
                        totalMinutes % 60L
                    )
                }
            }

            else -> timeContext.getString(
                R.string.average_wait_hours,
                seconds / 3600L,
                seconds % 3600L / 60L
            )
        }

        applyHuntGroupTimeStatistics(
            binding.huntGroupStatus.timeValue,
            binding.huntGroupStatus.timeDescription,
            averageTimeLabel,
            R.string.hunt_group_avg_time_description
        )

        applyHuntGroupAgentStatistics(
            binding.huntGroupStatus.commonAgentsValue,
            binding.huntGroupStatus.commonAgentsDescription,
            status.agentsLoggedIn,
            R.string.hunt_group_signed_in_agents_description
        )

        applyHuntGroupAgentStatistics(
            binding.huntGroupStatus.agentsOnLineValue,
            binding.huntGroupStatus.agentsOnLineDescription,
            status.agentsWithCustomers,
            R.string.hunt_group_agents_with_customers_description
        )

        // The queue color is red once callsInQueue reaches maxCallersOnHold, orange from 75% of
        // it, and green below that. With a maximum of 8: 8 or more is red, 6–7 is orange, 0–5 is
        // green. A maximum of 0 makes any count red.
        val rightStatusColorResId = when {
            status.callsInQueue >= status.maxCallersOnHold -> R.drawable.hunt_group_status_red_bg
            status.callsInQueue >= status.maxCallersOnHold * HST_STATE_ORANGE_MIN_THRESHOLD -> R.drawable.hunt_group_status_orange_bg
            else -> R.drawable.hunt_group_status_green_bg
        }
        binding.huntGroupStatus.queueValue.setBackgroundResource(rightStatusColorResId)

        // The hold time color compares against queueTimeSla: green below it, red from twice it,
        // orange in between. With an SLA of 30: under 30 is green, 30–59 is orange, 60 or more is
        // red.
        val leftStatusColorResId = when {
            status.averageTimeOnHold >= status.queueTimeSla * 2 -> R.drawable.hunt_group_status_red_bg
            status.averageTimeOnHold < status.queueTimeSla -> R.drawable.hunt_group_status_green_bg
            else -> R.drawable.hunt_group_status_orange_bg
        }
        binding.huntGroupStatus.timeValue.setBackgroundResource(leftStatusColorResId)
    }

    private fun applyHuntGroupAgentStatistics(
        valueText: TextView,
        stateText: TextView,
        agentsCount: Int,
        stringId: Int
    ) {
        // The count becomes its display text through getHuntGroupAgentText; the description comes
        // from stringId.
        valueText.text =
            getHuntGroupAgentText(valueText.context, agentsCount)
        stateText.text = getString(stringId)
    }

    private fun applyHuntGroupTimeStatistics(
        valueText: TextView,
        stateText: TextView,
        value: String,
        stringId: Int,
    ) {
        valueText.text = value
        stateText.text = getString(stringId)
    }

    private fun showContactPhoto() = with(binding) {
        contactPhoto.visibility = View.VISIBLE
    }

    /**
     * Set up when the fragment is constructed, so onViewReady can hand it to the adapter. Opening
     * a chat passes the row position to the presenter; sending an SMS passes the number.
     */
    private val itemActionsListener = object : ContactDataAdapter.IItemActionsListener {
        override fun onOpenChatClick(position: Int) {
            contactCardFragmentPresenter.navigateToChat(position)
        }

        override fun onSendSmsClick(number: String) {
            contactCardFragmentPresenter.navigateToSmsChat(number)
        }
    }

    // The chooser reports only a chosen item, so a call starts for each choice.
    private fun handleCallResult(uiPhone: UiPhone) {
        contactCardFragmentPresenter.startCallTransactionToNumber(uiPhone.number)
    }

    private fun handleSMSResult(phone: ChoosablePhoneNumber) {
        contactCardFragmentPresenter.startSMSChat(phone)
    }

    /**
     * Registered in a property initializer, which runs during construction, before the fragment is
     * created, as registerForActivityResult requires. Every result, including a cancelled crop,
     * goes to the presenter.
     */
    private val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            contactCardFragmentPresenter.onPhotoCropperResult(it)
        }

    companion object {
        private const val UPLOAD_BACKGROUND_ALPHA = 0.6f
        /**
         * The fraction of maxCallersOnHold from which the queue background turns orange.
         */
        private const val HST_STATE_ORANGE_MIN_THRESHOLD = 0.75
    }
}
