/*
 * Shows a chat channel's properties screen and serves as the passive view for
 * ChannelPropertiesPresenter. The presenter is built from the chat jid in the fragment arguments
 * and the injected collaborators, and it pushes the channel's name, logo, description, phone, mute
 * state, member count and participants into this view. Taps, menu actions and dialog results go
 * back to presenter methods. Participants are shown in a RecyclerView whose header row is a
 * ChannelOptionsHeader holding the add, mute, count, phone and description controls, so header
 * updates are followed by a refresh of adapter row 0. A MotionLayout collapse drives the toolbar
 * title's fade, and the options menu is rebuilt from two flags whenever either changes.
 */
package net.evvotec.sip.ui.fragments.channels

import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentChannelPropertiesBinding
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.ICaller
import net.evvotec.sip.ui.adapters.chat.ChatParticipantsAdapter
import net.evvotec.sip.ui.dialogs.CallErrorDialog
import net.evvotec.sip.ui.dialogs.ConfirmationDialog
import net.evvotec.sip.ui.dialogs.LeaveChatConfirmationDialog
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.chat.UIChannelTypeVisibility
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper
import net.evvotec.sip.ui.mvp.presenters.ChannelPropertiesPresenter
import net.evvotec.sip.ui.mvp.transitions.managechat.ChannelPropertiesScreenTransitions
import net.evvotec.sip.ui.mvp.views.IChatPropertiesView
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.extensions.coloredText
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

class ChannelPropertiesFragment :
    BaseFragment(R.layout.fragment_channel_properties),
    IChatPropertiesView,
    ConfirmationDialog.OnConfirmCallback {

    init {
        LoggerFactory.getLogger(AppSoftwareLevel.UI.View, AppFeature.User.Messaging)
    }

    @Inject
    lateinit var channelPropertiesScreenTransitions: ChannelPropertiesScreenTransitions

    @Inject
    lateinit var manageChatInteractor: IManageChatInteractor

    @Inject
    lateinit var uiChannelContactMapper: UiChannelContactMapper

    @InjectPresenter
    lateinit var channelPropertiesPresenter: ChannelPropertiesPresenter

    /**
     * Reads the chat jid from the "arg_chat_jid" argument, falling back to an empty string when
     * arguments or the key are missing. The three lateinit fields it passes must already be
     * injected, or Kotlin throws UninitializedPropertyAccessException.
     */
    @ProvidePresenter
    fun providePresenter() =
        ChannelPropertiesPresenter(
            userComponent,
            arguments?.getString("arg_chat_jid").orEmpty(),
            channelPropertiesScreenTransitions,
            manageChatInteractor,
            uiChannelContactMapper
        )

    private val binding by viewBinding(FragmentChannelPropertiesBinding::bind)

    /**
     * Plural string resource id set by setMemberCountTitleStringRes; while it is null,
     * updateParticipantsCount leaves the count text untouched.
     */
    private var pluralQuantity: Int? = null

    /**
     * Keeps the toolbar title hidden while the header is expanded and fades it in as the
     * MotionLayout nears its collapsed state.
     */
    private val transitionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            // Reaching the collapsed state forces full opacity, so the title ends fully shown even
            // if the last progress callback stopped short of 1.
            if (currentId == R.id.collapsed) {
                binding.channelPropertiesToolbarTitle.alpha = 1f
            }
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit

        // Worked values: progress 0.85 gives 0, 0.925 gives about 0.5, and 1.0 gives 0.15 /
        // 0.14999998, slightly above 1, which min clamps to 1. Anything below 0.85 goes negative
        // and is clamped to 0 by max.
        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            // Toolbar title fades in during the last 15% of the collapse
            val alpha = min(1f, max(0f, (progress - 0.85f) / 0.14999998f))
            binding.channelPropertiesToolbarTitle.alpha = alpha
        }
    }

    /**
     * Forwards user toggles of the header's mute switch to the presenter. setChannelMuted detaches
     * it while setting the switch from code.
     */
    private val switchCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        channelPropertiesPresenter.onChannelMuteActionClick(isChecked)
    }

    private var participantsAdapter: ChatParticipantsAdapter? = null

    private var optionsHeader: ChannelOptionsHeader? = null

    /**
     * Whether the options menu should be visible to user
     */
    private var optionsMenuEnabled = true

    /**
     * Whether the [R.id.action_leave] option should be visible to user
     */
    private var leaveAvailable = true

    /**
     * Injects this fragment through ManageChatComponent and reports true only when that component
     * was found.
     */
    override fun isInjectionRequired(): Boolean =
        getComponent(ManageChatComponent::class.java)?.apply { injectChannelPropertiesFragment(this@ChannelPropertiesFragment) } != null

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        binding.toolbar.title = ""

        // The first callback receives a participant to remove. The trailing callback receives a
        // contact Uri and opens the contact card through the presenter's view state.
        participantsAdapter =
            ChatParticipantsAdapter(
                mvpDelegate,
                userComponent,
                { channelPropertiesPresenter.onRemoveParticipantClick(it) }
            ) {
                channelPropertiesPresenter.viewState.startShowContactActivity(it)
            }
        binding.participants.layoutManager = LinearLayoutManager(context)
        binding.participants.adapter = participantsAdapter
        // Installs the options header on the adapter and redraws all rows so the header row
        // appears.
        optionsHeader = ChannelOptionsHeader(binding.participants).also {
            participantsAdapter?.run {
                header = it
                notifyDataSetChanged()
            }
        }
        // Wires the header controls: the add area opens participant adding, the description text
        // goes to onDescriptionClick, and the third text, which setPhoneNumber fills, goes to
        // onTitleClick.
        with(optionsHeader) {
            this?.binding?.contentLayout?.setOnClickListener {
                channelPropertiesPresenter.onAddParticipantsClick()
            }
            this?.binding?.fourthText?.setOnClickListener {
                channelPropertiesPresenter.onDescriptionClick()
            }
            this?.binding?.thirdText?.setOnClickListener {
                channelPropertiesPresenter.onTitleClick()
            }
        }
        binding.motionContent.addTransitionListener(transitionListener)
    }

    override fun setAddParticipantsEnabled(enable: Boolean) {
        optionsHeader?.binding?.contentLayout?.isVisible = enable
    }

    /**
     * Sets the current user's jid on the adapter before the new participant collection is loaded,
     * so rows are built knowing which entry is the user's own.
     */
    override fun setParticipants(
        myJid: String?,
        participants: Collection<*>
    ) {
        participantsAdapter?.run {
            this.myJid = myJid
            setItems(items)
        }
        participantsAdapter?.setItems(participants)
    }

    override fun setChannelName(channelName: String) {
        binding.channelName.text = channelName
        binding.channelPropertiesToolbarTitle.text = channelName
        // Sets the title's opacity from the current motion state, because the transition listener
        // only reacts while a transition is running or completing.
        if (binding.motionContent.currentState == R.id.collapsed) {
            binding.channelPropertiesToolbarTitle.alpha = 1f
        } else {
            binding.channelPropertiesToolbarTitle.alpha = 0f
        }
    }

    override fun setChannelMuted(isMuted: Boolean) {
        // Removes the listener before setChecked so a state change made in code is not reported
        // back to the presenter as a user toggle, then restores it.
        optionsHeader?.binding?.toggleSwitch?.setOnCheckedChangeListener(null)
        optionsHeader?.binding?.toggleSwitch?.setChecked(isMuted)
        optionsHeader?.binding?.toggleSwitch?.setOnCheckedChangeListener(switchCheckedListener)
        // Row 0 holds the header, so it is redrawn after the switch changes.
        participantsAdapter?.notifyItemChanged(0)
    }

    override fun setChannelMutable(isMutable: Boolean) {
        optionsHeader?.binding?.toggleSwitch?.visibility = if (isMutable) View.VISIBLE else View.GONE
    }

    override fun setChannelEditable(editable: Boolean) {
        // Both flags are read only in onPrepareOptionsMenu, so invalidating the menu is what
        // applies the new value.
        optionsMenuEnabled = editable
        invalidateOptionsMenu()
    }

    override fun setCanLeaveChannel(canLeave: Boolean) {
        leaveAvailable = canLeave
        invalidateOptionsMenu()
    }

    override fun setMemberCountTitleStringRes(resId: Int) {
        pluralQuantity = resId
    }

    /**
     * getQuantityString picks the plural form for count and also formats count into it. For
     * example, count 5 selects the form for 5 and fills in "5".
     */
    override fun updateParticipantsCount(count: Int) {
        pluralQuantity?.let { resId ->
            optionsHeader?.binding?.secondText?.text = context?.resources?.getQuantityString(
                resId,
                count,
                count
            )
        }
        participantsAdapter?.notifyItemChanged(0)
    }

    override fun startShowContactActivity(contactUri: Uri) {
        // Does nothing when the fragment is detached and has no context.
        context?.let { it.startActivity(ContactCardActivity.createIntent(it, contactUri)) }
    }

    override fun showProgressDialog(@StringRes messageId: Int) {
        updateProgressDialog(context, messageId, true, false, null)
    }

    override fun hideProgressDialog() {
        showSavingProgress(null, false)
    }

    override fun showLeaveChannelConfirmationDialog() {
        LeaveChatConfirmationDialog.Builder(this).show()
    }

    override fun showCallsDisabledDialog(message: String?, showRetryForWifi: Boolean) {
        CallErrorDialog.Builder(requireActivity()).apply {
            message(message)
            this.showRetryForWifi = showRetryForWifi
        }.show()
    }

    override fun notifyParticipantRemoved(participantName: String?) {
        val message = getString(R.string.participant_removed_from_channel, participantName)
        val helper = SnackBarHelper(message, Snackbar.LENGTH_LONG)
        helper.actionTextRes = R.string.label_undo
        // The snackbar's undo action asks the presenter to restore the participant just removed.
        helper.actionListener = View.OnClickListener {
            channelPropertiesPresenter.onUndoRemoveParticipantClick()
        }
        helper.show(view)
    }

    override fun showToast(messageId: Int) {
        ToastExt.showToastById(requireContext(), messageId, Toast.LENGTH_LONG)
    }

    override fun showToastFormatted(messageId: Int, vararg formatArgs: Any?) {
        ToastExt.showToast(Toast.LENGTH_LONG, requireContext(), getString(messageId, *formatArgs))
    }

    override fun showError(messageId: Int) {
        showError(getString(messageId))
    }

    override fun showErrorFormatted(messageId: Int, vararg formatArgs: Any?) {
        showError(getString(messageId, *formatArgs))
    }

    private fun showError(message: String) {
        // Without a view the error is not shown at all.
        view?.let {
            SnackBarHelper(
                message,
                Snackbar.LENGTH_SHORT
            ).show(it)
        }
    }

    /**
     * The logo shows either the image or the text initials, never both. setChannelLogoName
     * switches to the opposite pair.
     */
    override fun setChannelLogoDrawable() {
        binding.channelLogoText.visibility = View.GONE
        binding.channelLogoImage.visibility = View.VISIBLE
    }

    override fun setChannelLogoName(logoText: String) {
        binding.channelLogoText.text = logoText
        binding.channelLogoText.visibility = View.VISIBLE
        binding.channelLogoImage.visibility = View.GONE
    }

    override fun setChannelLogoDrawableEnabled(enable: Boolean) {
        binding.channelLogoImage.isEnabled = enable
    }

    override fun setChannelDescription(channelDescription: String) {
        val header = optionsHeader
        // Skips the rebuild when the incoming text equals the stored description. The stored value
        // is the trimmed text, and the field is hidden when that is blank.
        if (header != null && channelDescription != header.description) {
            header.description = channelDescription.trim()
            val headerBinding = header.binding
            headerBinding.fourthText.isVisible = header.description.isNotBlank()
            headerBinding.fourthText.run {
                // Limits the text to three lines at first. ellipsize later cuts it and adds a
                // clickable "more" label if the layout needs more lines.
                maxLines = 3
                text = header.description
                if (text.isNotEmpty()) {
                    val moreText = headerBinding.root.context.getString(R.string.more)
                    // Tapping "more" lifts the line limit and restores the full stored
                    // description. This also undoes the cut that ellipsize made.
                    ellipsize(moreText) {
                        header.binding.fourthText.maxLines = Int.MAX_VALUE
                        header.binding.fourthText.text = header.description
                    }
                }
            }
        }
        participantsAdapter?.notifyItemChanged(0)
    }

    override fun setRemoveParticipantsEnabled(enable: Boolean) {
        participantsAdapter?.run {
            isRemoveEnabled = enable
        }
    }

    override fun showParticipantRemovingProgress(participantJid: String, show: Boolean) {
        participantsAdapter?.setRemovingProgress(participantJid, show)
    }

    override fun callPhoneNumber(phoneNumber: String) {
        (activity as? ICaller)?.call(phoneNumber)
    }

    override fun setChannelTypeVisibility(channelTypeVisibility: UIChannelTypeVisibility) {
        // A PRIVATE channel hides the type label and gets empty text. PUBLIC and SMS show their
        // own localized labels.
        binding.channelType.isVisible = channelTypeVisibility != UIChannelTypeVisibility.PRIVATE
        participantsAdapter?.notifyDataSetChanged()
        binding.channelType.text = when (channelTypeVisibility) {
            UIChannelTypeVisibility.PUBLIC -> requireContext().getString(R.string.channel_mode_public)
            UIChannelTypeVisibility.SMS -> requireContext().getString(R.string.channel_mode_sms)
            UIChannelTypeVisibility.PRIVATE -> ""
        }
    }

    override fun setPhoneNumber(phone: String) {
        optionsHeader?.binding?.thirdText?.run {
            text = phone
            // A blank phone number hides the field entirely instead of showing an empty row.
            isVisible = !phone.isBlank()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // homeButtonEnabled is a BaseFragment property. Opting into the options menu is what makes
        // onPrepareOptionsMenu run.
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        activity?.apply {
            // The menu is cleared and rebuilt on every prepare, so when optionsMenuEnabled is
            // false the menu stays empty.
            menu.clear()
            if (optionsMenuEnabled) {
                menuInflater.inflate(R.menu.manage_chat_options, menu)
                menu.findItem(R.id.action_leave)?.apply {
                    title = coloredText(
                        ContextUtils.resolveColor(requireContext(), R.attr.uiPrimaryError),
                        getString(R.string.manage_channel_menu_leave)
                    )
                    isVisible = leaveAvailable
                }
                // When leaving is not allowed, the leave item is hidden and the edit item is
                // always shown as an action, with a link-colored title.
                if (!leaveAvailable) {
                    menu.findItem(R.id.action_edit)?.let { editItem ->
                        editItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        editItem.title = coloredText(
                            ContextUtils.resolveColor(requireContext(), R.attr.uiTextLink),
                            getString(R.string.ab_label_edit)
                        )
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit -> {
                channelPropertiesPresenter.onEditClick()
                true
            }
            R.id.action_leave -> {
                channelPropertiesPresenter.viewState.showLeaveChannelConfirmationDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Leaves the channel only when the result is a confirmation from the dialog tagged
     * "DeleteChatConfirmationDialog". A cancel or any other tag is ignored.
     */
    override fun onConfirmResult(bundle: Bundle?, tag: String?, confirm: Boolean) {
        if ("DeleteChatConfirmationDialog" == tag && confirm) {
            channelPropertiesPresenter.onLeaveChannelActionConfirmed()
        }
    }

    /**
     * Closes the screen through the presenter's transitions, then returns true.
     */
    override fun shouldShowProgress(): Boolean {
        channelPropertiesPresenter.transitions.close()
        return true
    }

    companion object
}

/**
 * Once laid out, cuts the text to [TextView.getMaxLines] lines and appends a clickable [moreText].
 */
private inline fun TextView.ellipsize(moreText: String, noinline onMoreClick: () -> Unit) {
    // The cut needs the text's measured Layout, so it waits for the next layout pass instead of
    // running immediately.
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removing the listener first makes this run once, so setting the shortened text
            // below, which triggers another layout, does not cut it again. If no layout exists
            // yet, nothing retries.
            removeOnLayoutChangeListener(this)
            val textLayout = layout ?: return
            // Text that fits within maxLines is left unchanged, and no "more" label is added.
            if (textLayout.lineCount <= maxLines) return
            val lastVisibleEnd = textLayout.getLineEnd(maxLines - 1)
            // Leave room for the ellipsis, the space and the "more" label
            val cutEnd = (lastVisibleEnd - moreText.length - 2).coerceAtLeast(0)
            val moreSpan = object : ClickableSpan() {
                override fun onClick(widget: View) = onMoreClick()
            }
            // Keeps the first cutEnd characters, then appends the ellipsis, a space and moreText.
            // The span covers only moreText, so only that label is clickable.
            text = SpannableStringBuilder(text, 0, cutEnd)
                .append("\u2026 ")
                .append(moreText, moreSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what delivers taps on the TextView to the ClickableSpan.
            // Without it, onMoreClick would never fire.
            movementMethod = LinkMovementMethod.getInstance()
        }
    })
}
