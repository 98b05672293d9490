/*
 * Builds a Compose screen for chat settings: a switch for all chat notifications, a switch for
 * group notifications, and a cell that clears stored attachments. All screen data lives in one
 * MutableState holding a ViewState, and the IChatSettingsView setters replace it with a changed
 * copy so that Content recomposes. Switch callbacks save the new value to presenter.storage first
 * and then push it back through presenter.viewState. Clearing follows this path: a cell click asks
 * presenter.viewState to show a confirmation dialog, the dialog answers through onConfirmResult,
 * and that runs the cleanup and updates the description text.
 */
package net.evvotec.sip.ui.fragments.chats

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.arellomobile.mvp.presenter.InjectPresenter
import com.daldevo.unidroid.common.component.divider.Divider
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.dialogs.ConfirmationDialog
import net.evvotec.sip.ui.fragments.BaseComposeFragment
import net.evvotec.sip.ui.mvp.presenters.ChatSettingsPresenter
import net.evvotec.sip.ui.mvp.views.IChatSettingsView
import net.evvotec.sip.utils.ui.AttachmentUtils
import rx.Completable
import rx.android.schedulers.AndroidSchedulers

class ChatSettingsFragment : BaseComposeFragment(), IChatSettingsView,
    ConfirmationDialog.OnConfirmCallback {

    private val tag: String = "ChatSettingsFragment"
    /**
     * Must always be replaced with a copy, never changed in place, because Compose only sees a new
     * value assigned to the state and only then recomposes.
     */
    private val state: MutableState<ViewState> = mutableStateOf(ViewState())

    @InjectPresenter
    lateinit var presenter: ChatSettingsPresenter

    override val logTag: String get() = tag

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses a safe call, so the title is not set when the fragment has no activity.
        activity?.setTitle(R.string.title_activity_settings_chat)
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.size(16.dp))
            // Read during composition, so this value is fixed inside the callback below; the
            // callback inverts it and does not use the checked value it is given.
            val isAllNotificationsEnabled = getViewState().isNotificationsEnabled
            SwitchCell(
                modifier = Modifier.semantics {
                    testTag = "all_notification_toggle"
                    selected = isAllNotificationsEnabled
                },
                title = stringResource(R.string.pref_general_chat_notifications),
                subtitle = stringResource(
                    R.string.pref_general_chat_notifications_description
                ),
                checked = isAllNotificationsEnabled,
                onCheckedChange = {
                    val toggle = !isAllNotificationsEnabled
                    if (presenter.isViewAttached) {
                        // Writes to storage before updating the view. The group switch becomes
                        // clickable to match the master switch, but it is only turned on when
                        // storage also reports group notifications as available. For example,
                        // turning the master switch off sets the group switch to unclickable and
                        // off, whatever storage reports.
                        presenter.storage.setAllNotificationsEnabled(toggle)
                        presenter.viewState.setNotificationsEnabled(toggle)
                        presenter.viewState.setGroupNotificationsClickable(toggle)
                        presenter.viewState.setGroupNotificationsEnabled(
                            toggle && presenter.storage.areGroupNotificationsAvailable()
                        )
                    }
                }
            )
            Box(modifier = Modifier.size(16.dp))
            // The group switch is greyed out through isGroupNotificationsClickable, and its
            // callback also checks storage.canToggleGroupNotifications before changing anything.
            val isGroupNotificationsEnabled = getViewState().isGroupNotificationsEnabled
            SwitchCell(
                modifier = Modifier.semantics {
                    testTag = "group_notification_toggle"
                    selected = isGroupNotificationsEnabled
                },
                title = stringResource(R.string.pref_general_chat_group_notifications),
                subtitle = stringResource(
                    R.string.pref_general_chat_group_notifications_description
                ),
                checked = isGroupNotificationsEnabled,
                enabled = getViewState().isGroupNotificationsClickable,
                onCheckedChange = {
                    val toggle = !isGroupNotificationsEnabled
                    if (presenter.isViewAttached &&
                        presenter.storage.canToggleGroupNotifications()
                    ) {
                        // Changes only the group value; the master switch and the clickable flag
                        // stay as they are.
                        presenter.storage.setGroupNotificationsEnabled(toggle)
                        presenter.viewState.setGroupNotificationsEnabled(toggle)
                    }
                }
            )
            Divider(modifier = Modifier.padding(top = 32.dp, bottom = 16.dp))
            // The cell is drawn only after the presenter has called setAttachmentsShown(true).
            if (getViewState().showAttachments) {
                AttachmentsCell(
                    modifier = Modifier.testTag("clear_attachment_global_storage"),
                    title = getViewState().attachmentsDescription,
                    onClick = {
                        if (presenter.lastRefreshTime > 0) {
                            // The suffix is a leading space plus the formatted value in
                            // parentheses; when lastRefreshTime is zero or less, an empty string
                            // is passed instead, so the dialog message has no size part.
                            presenter.viewState.showClearAttachmentsConfirmation(
                                " (${AttachmentUtils.formatSize(presenter.lastRefreshTime)})"
                            )
                        } else {
                            presenter.viewState.showClearAttachmentsConfirmation("")
                        }
                    }
                )
            }
        }
    }

    override fun onConfirmResult(cookies: Bundle?, dialogTag: String?, confirmed: Boolean) {
        // The dialog tag is not checked; every confirmed result from any dialog that routes here
        // starts the cleanup.
        if (confirmed) {
            // Shows the "cleaning" text at once, before any cleanup work starts.
            presenter.viewState.setClearAttachmentsDescription(
                presenter.context.getString(R.string.pref_attachments_size_cleaning)
            )
            // Runs on the main thread after all four merged completables finish. It resets
            // lastRefreshTime to 0, so the next dialog shows no size suffix. If any completable
            // fails, handleErrorWithView is called instead and the "cleaning" text stays on
            // screen.
            val onSuccess: () -> Unit = {
                presenter.lastRefreshTime = 0L
                presenter.viewState.setClearAttachmentsDescription(
                    presenter.context.getString(R.string.pref_attachments_size_cleaned)
                )
            }
            // Clears all stored attachments together with the file previews
            presenter.addSubscription(
                Completable.merge(
                    presenter.settingsInteractor.clearDownloadedAttachments(),
                    presenter.settingsInteractor.clearCachedAttachments(),
                    presenter.settingsInteractor.clearAttachmentRecords(),
                    presenter.filePreviewInteractor.clearPreviews()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, presenter::handleErrorWithView)
            )
        }
    }

    override fun setNotificationsEnabled(isNotificationsEnabled: Boolean) {
        // This setter, like the others below, copies the current ViewState with one field changed
        // and assigns the copy, which triggers recomposition.
        state.value = getViewState().copy(isNotificationsEnabled = isNotificationsEnabled)
    }

    override fun setGroupNotificationsEnabled(isGroupNotificationsEnabled: Boolean) {
        state.value = getViewState().copy(
            isGroupNotificationsEnabled = isGroupNotificationsEnabled
        )
    }

    override fun setGroupNotificationsClickable(isClickable: Boolean) {
        state.value = getViewState().copy(isGroupNotificationsClickable = isClickable)
    }

    override fun setAttachmentsShown(isAttachmentsShown: Boolean) {
        state.value = getViewState().copy(showAttachments = isAttachmentsShown)
    }

    override fun showClearAttachmentsConfirmation(attachmentsSize: String) {
        // Passing this fragment routes the dialog's result back to onConfirmResult.
        val builder = ConfirmationDialog.Builder(this)
        // The config is reached through the builder, so the tag and the message set here apply to
        // the dialog that show() creates.
        val config = builder.config
        config.tag = "attachments_delete_dialog"
        builder.setTitle(R.string.dialog_attachments_clear_title)
        // attachmentsSize is inserted as a format argument of the description string; it can be
        // empty.
        config.message = builder.context.getString(
            R.string.dialog_attachments_clear_description,
            attachmentsSize
        )
        builder.setButtons(R.string.button_clear, R.string.label_cancel)
        builder.show()
    }

    override fun setClearAttachmentsDescription(description: String) {
        state.value = getViewState().copy(attachmentsDescription = description)
    }

    /**
     * When called inside Content, this read subscribes the composition to state, so each later
     * assignment to state redraws the screen.
     */
    fun getViewState(): ViewState {
        return state.value
    }
}
