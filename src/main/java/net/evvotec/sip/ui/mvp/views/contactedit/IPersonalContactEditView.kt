/*
 * Defines the screen contract for editing a personal contact, along with a Moxy view state that
 * records calls made on it and replays them. A presenter calls the State object. State wraps each
 * call in a ViewCommand, lets the method's strategy update the command queue, forwards the call to
 * every attached view, and then lets the strategy finish. When a view attaches later, Moxy replays
 * whatever is still queued. Sticky values such as the note, phones and emails come back on every
 * attach. One-shot actions such as focus requests and deletion prompts run once. Skipped notices
 * are lost if no view is attached.
 */
package net.evvotec.sip.ui.mvp.views.contactedit

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * Any method below without its own annotation, such as setTitle, setNote or onBackNavigation,
 * inherits AddToEndSingleStrategy. Under that strategy the latest call replaces an earlier queued
 * command of the same kind and is replayed on every reattach.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface IPersonalContactEditView : MvpView {
    /**
     * One-shot: once a view has received it, the command leaves the queue, so a view that attaches
     * later receives no call for phonetic visibility.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setPhoneticFieldsVisible(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestOtherFieldFocus()

    /**
     * The index is passed through unchanged, and the implementing view decides which entry it
     * refers to.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestEmailFieldFocus(index: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestPhoneFieldFocus(index: Int)

    /**
     * The prompt is queued if no view is attached and shown once on the next attach, then removed.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestPersonalContactDeletionConfirmation()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestConferenceBridgeDeletionConfirmation()
    /**
     * This method has no annotation, so it falls under the interface default and is replayed on
     * each reattach. onCloseNavigation below is one-shot instead.
     */
    fun onBackNavigation()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onCloseNavigation()

    /**
     * Although this is a visibility setter, it is one-shot, so a view recreated after the first
     * delivery gets no call for it.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setDeleteButtonVisibility(visible: Boolean)
    /**
     * Like the setters down to setDisplayName, this keeps only its most recent value for replay.
     * Calling setJob("A") and then setJob("B") leaves one queued command holding "B".
     */
    fun setTitle(title: Int)
    fun setPhoneticFirstName(phoneticName: String)
    fun setPhoneticLastName(phoneticLastName: String)
    fun setJob(job: String)
    fun setCompany(companyName: String)
    fun setNote(note: String)
    fun setOtherFieldsVisible(otherFieldsVisible: Boolean)
    fun setDisplayName(displayName: String)

    /**
     * Explicitly sticky: a view that attaches later is asked to show the chooser for the same
     * index again, until another call replaces the queued command.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPhoneTypeChooserDialog(index: Int)

    /**
     * Show and hide are separate one-shot commands. With no view attached, both are queued and run
     * in call order on attach, so the view ends with the dialog hidden.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSavingProgressDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideSavingProgressDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSaveBtnEnabled(enabled: Boolean)

    /**
     * The list is typed List<*>, so any element type passes through. The queued command holds this
     * same list reference.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPhones(phones: List<*>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setEmails(emails: List<*>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLocation(location: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUrl(url: String)

    /**
     * SkipStrategy stores nothing, so the notice reaches only views attached at call time and is
     * dropped otherwise.
     */
    @StateStrategyType(SkipStrategy::class)
    fun notifyContactCreationFailed()

    /**
     * Implements the same interface so a presenter can treat it as the view. Each override follows
     * one pattern, and the inner command classes are the queued records Moxy applies on replay.
     */
    class State : MvpViewState<IPersonalContactEditView>(), IPersonalContactEditView {
        // Each override builds a command, lets its strategy update the queue, then pushes the call
        // to the attached views. When no view is attached, the command stays wherever beforeApply
        // left it, and afterApply is skipped.
        override fun setSaveBtnEnabled(enabled: Boolean) {
            val command = SetSaveBtnEnabledCommand(enabled)
            // beforeApply must run first so the queue reflects the new call before any view
            // executes it. For AddToEndSingleStrategy it drops the previous command of the same
            // kind and appends this one.
            mViewCommands.beforeApply(command)
            // mViews may be null or empty while nothing is attached. In that case nothing is
            // forwarded, and the command waits in the queue only if its strategy kept it.
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setSaveBtnEnabled(enabled)
                }
                // afterApply runs only after the views have been called. For
                // OneExecutionStateStrategy it removes the command, which is why one-shot commands
                // queued while no view was attached survive until the next attach and then vanish.
                mViewCommands.afterApply(command)
            }
        }

        // With no view attached, the close command stays queued, fires on the next attach, and is
        // then removed.
        override fun onCloseNavigation() {
            val command = CloseContactEditorCommand()
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.onCloseNavigation()
                }
                mViewCommands.afterApply(command)
            }
        }

        // The visible flag is captured in the command, so a deferred delivery uses the value from
        // this call, not a later one.
        override fun setPhoneticFieldsVisible(visible: Boolean) {
            val command = SetPhoneticFieldsVisibleCommand(visible)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setPhoneticFieldsVisible(visible)
                }
                mViewCommands.afterApply(command)
            }
        }

        override fun setDeleteButtonVisibility(visible: Boolean) {
            val command = SetDeleteButtonVisibilityCommand(visible)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setDeleteButtonVisibility(visible)
                }
                mViewCommands.afterApply(command)
            }
        }

        // With SkipStrategy, beforeApply and afterApply change nothing, so this command is never
        // stored. Called while mViews is empty, the method has no effect at all.
        override fun notifyContactCreationFailed() {
            val command = NotifyContactCreationFailedCommand()
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.notifyContactCreationFailed()
                }
                mViewCommands.afterApply(command)
            }
        }

        override fun setJob(job: String) {
            val command = SetJobCommand(job)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setJob(job)
                }
                mViewCommands.afterApply(command)
            }
        }

        // The parameter is named companyName here but stored as company in SetCompanyCommand. Only
        // the value matters for replay.
        override fun setCompany(companyName: String) {
            val command = SetCompanyCommand(companyName)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setCompany(companyName)
                }
                mViewCommands.afterApply(command)
            }
        }

        override fun setNote(note: String) {
            val command = SetNoteCommand(note)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setNote(note)
                }
                mViewCommands.afterApply(command)
            }
        }

        // Builds CloseEditorCommand, which is distinct from CloseContactEditorCommand used by
        // onCloseNavigation. This one is sticky and replays on reattach.
        override fun onBackNavigation() {
            val command = CloseEditorCommand()
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.onBackNavigation()
                }
                mViewCommands.afterApply(command)
            }
        }

        // The index is captured in the command, so a focus request deferred until attach targets
        // the same entry the presenter asked for.
        override fun requestEmailFieldFocus(index: Int) {
            val command = RequestEmailFieldFocusCommand(index)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.requestEmailFieldFocus(index)
                }
                mViewCommands.afterApply(command)
            }
        }

        override fun requestPhoneFieldFocus(index: Int) {
            val command = RequestPhoneFieldFocusCommand(index)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.requestPhoneFieldFocus(index)
                }
                mViewCommands.afterApply(command)
            }
        }

        // This carries no data, so every instance has the same effect. Only whether one is queued
        // matters.
        override fun requestOtherFieldFocus() {
            val command = RequestOtherFieldFocusCommand()
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.requestOtherFieldFocus()
                }
                mViewCommands.afterApply(command)
            }
        }

        override fun setOtherFieldsVisible(otherFieldsVisible: Boolean) {
            val command = SetOtherFieldsVisibleCommand(otherFieldsVisible)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setOtherFieldsVisible(otherFieldsVisible)
                }
                mViewCommands.afterApply(command)
            }
        }

        override fun showSavingProgressDialog() {
            val command = ShowSavingProgressDialogCommand()
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.showSavingProgressDialog()
                }
                mViewCommands.afterApply(command)
            }
        }

        // If show reached a view but hide is called while none is attached, hide stays queued and
        // runs on the next attach.
        override fun hideSavingProgressDialog() {
            val command = HideSavingProgressDialogCommand()
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.hideSavingProgressDialog()
                }
                mViewCommands.afterApply(command)
            }
        }


        // Replaces any earlier queued SetPhonesCommand, so a reattached view receives only the
        // latest list. If the caller mutates that list later, the replay sees the change.
        override fun setPhones(phones: List<*>) {
            val command = SetPhonesCommand(phones)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setPhones(phones)
                }
                mViewCommands.afterApply(command)
            }
        }

        // Behaves like setPhones: it keeps one queued command holding the latest list reference.
        override fun setEmails(emails: List<*>) {
            val command = SetEmailsCommand(emails)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setEmails(emails)
                }
                mViewCommands.afterApply(command)
            }
        }

        override fun setPhoneticFirstName(phoneticName: String) {
            val command = SetPhoneticFirstNameCommand(phoneticName)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setPhoneticFirstName(phoneticName)
                }
                mViewCommands.afterApply(command)
            }
        }

        override fun setPhoneticLastName(phoneticLastName: String) {
            val command = SetPhoneticLastNameCommand(phoneticLastName)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setPhoneticLastName(phoneticLastName)
                }
                mViewCommands.afterApply(command)
            }
        }

        // Sticky, so every view that attaches receives the most recent display name, and earlier
        // values are discarded from the queue.
        override fun setDisplayName(displayName: String) {
            val command = SetDisplayNameCommand(displayName)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setDisplayName(displayName)
                }
                mViewCommands.afterApply(command)
            }
        }

        override fun requestPersonalContactDeletionConfirmation() {
            val command = RequestPersonalContactDeletionConfirmationCommand()
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.requestPersonalContactDeletionConfirmation()
                }
                mViewCommands.afterApply(command)
            }
        }

        // One-shot like the personal-contact prompt. After a view receives it, a reattached view
        // will not see the prompt again.
        override fun requestConferenceBridgeDeletionConfirmation() {
            val command = RequestConferenceBridgeDeletionConfirmationCommand()
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.requestConferenceBridgeDeletionConfirmation()
                }
                mViewCommands.afterApply(command)
            }
        }

        // The Int is forwarded untouched, and its meaning is left to the implementing view.
        override fun setTitle(title: Int) {
            val command = SetTitleCommand(title)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setTitle(title)
                }
                mViewCommands.afterApply(command)
            }
        }

        override fun setLocation(location: String) {
            val command = SetLocationCommand(location)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setLocation(location)
                }
                mViewCommands.afterApply(command)
            }
        }

        override fun setUrl(url: String) {
            val command = SetUrlCommand(url)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.setUrl(url)
                }
                mViewCommands.afterApply(command)
            }
        }

        // Sticky, so after the view is recreated and reattached, showPhoneTypeChooserDialog runs
        // again with the same index.
        override fun showPhoneTypeChooserDialog(index: Int) {
            val command = ShowPhoneTypeChooserDialogCommand(index)
            mViewCommands.beforeApply(command)
            mViews?.takeIf { views -> views.isNotEmpty() }?.let {
                for (view in it) {
                    view.showPhoneTypeChooserDialog(index)
                }
                mViewCommands.afterApply(command)
            }
        }

        // The string is the command's tag, and the class is the strategy the queue actually uses.
        // For correct replay, both must match the method's annotation or the interface default.
        inner class SetTitleCommand constructor(
            val title: Int
        ) : ViewCommand<IPersonalContactEditView>("setTitle", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setTitle(title)
            }
        }

        // Sticky, matching the explicit annotation on setSaveBtnEnabled, so the last enabled state
        // is restored on attach.
        inner class SetSaveBtnEnabledCommand constructor(
            val enabled: Boolean
        ) : ViewCommand<IPersonalContactEditView>("setSaveBtnEnabled", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setSaveBtnEnabled(enabled)
            }
        }

        // One-shot: this close command is removed once delivered. A reattached view therefore does
        // not close again.
        inner class CloseContactEditorCommand :
            ViewCommand<IPersonalContactEditView>("onCloseNavigation", OneExecutionStateStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.onCloseNavigation()
            }

        }

        // Sticky. The latest display name replaces earlier queued values and is replayed on every
        // attach.
        inner class SetDisplayNameCommand constructor(val displayName: String)
            : ViewCommand<IPersonalContactEditView>("setDisplayName", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setDisplayName(displayName)
            }
        }

        // Sticky: the last phonetic last name is replayed to every view that attaches.
        inner class SetPhoneticLastNameCommand constructor(
            val phoneticLastName: String
        ) : ViewCommand<IPersonalContactEditView>("setPhoneticLastName", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setPhoneticLastName(phoneticLastName)
            }
        }

        // The field is named phoneticFirstName while the override's parameter is phoneticName, and
        // it carries the same value.
        inner class SetPhoneticFirstNameCommand constructor(
            val phoneticFirstName: String
        ) : ViewCommand<IPersonalContactEditView>("setPhoneticFirstName", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setPhoneticFirstName(phoneticFirstName)
            }
        }

        // Sticky: the last company value is replayed on attach.
        inner class SetCompanyCommand constructor(
            val company: String
        ) : ViewCommand<IPersonalContactEditView>("setCompany", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setCompany(company)
            }
        }

        // Sticky: only the most recent job value survives in the queue.
        inner class SetJobCommand constructor(val job: String)
            : ViewCommand<IPersonalContactEditView>("setJob", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setJob(job)
            }
        }

        // Sticky: the most recent note is replayed on attach.
        inner class SetNoteCommand constructor(val note: String)
            : ViewCommand<IPersonalContactEditView>("setNote", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setNote(note)
            }
        }

        // Uses the same strategy as the explicit annotation on setLocation, so the latest location
        // is replayed.
        inner class SetLocationCommand constructor(val location: String)
            : ViewCommand<IPersonalContactEditView>("setLocation", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setLocation(location)
            }
        }

        // Sticky: the latest URL is replayed on attach.
        inner class SetUrlCommand constructor(val url: String)
            : ViewCommand<IPersonalContactEditView>("setUrl", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setUrl(url)
            }
        }

        // Stores the caller's list without copying it in this class, so replay hands the view that
        // same list object.
        inner class SetPhonesCommand constructor(val phones: List<*>) :
            ViewCommand<IPersonalContactEditView>("setPhones", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setPhones(phones)
            }
        }

        // Stores the caller's list as given. Only the latest SetEmailsCommand is kept in the
        // queue.
        inner class SetEmailsCommand constructor(val emails: List<*>) :
            ViewCommand<IPersonalContactEditView>("setEmails", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setEmails(emails)
            }
        }

        // Sticky, from the interface default: the last value for otherFieldsVisible is replayed on
        // attach.
        inner class SetOtherFieldsVisibleCommand constructor(val otherFieldsVisible: Boolean)
            : ViewCommand<IPersonalContactEditView>("setOtherFieldsVisible", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setOtherFieldsVisible(otherFieldsVisible)
            }
        }

        // Sticky, matching the interface default for onBackNavigation, so it replays on each
        // reattach until another call replaces it.
        inner class CloseEditorCommand
            : ViewCommand<IPersonalContactEditView>("onBackNavigation", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.onBackNavigation()
            }
        }

        // The field phoneIndex holds the index passed to showPhoneTypeChooserDialog. It is
        // replayed unchanged while the command stays queued.
        inner class ShowPhoneTypeChooserDialogCommand constructor(val phoneIndex: Int)
            : ViewCommand<IPersonalContactEditView>("showPhoneTypeChooserDialog", AddToEndSingleStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.showPhoneTypeChooserDialog(phoneIndex)
            }
        }

        // One-shot: the queue holds the focus request only until a view has received it.
        inner class RequestPhoneFieldFocusCommand constructor(val index: Int)
            : ViewCommand<IPersonalContactEditView>("requestPhoneFieldFocus", OneExecutionStateStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.requestPhoneFieldFocus(index)
            }
        }

        // One-shot: the captured index is used once, then the command leaves the queue.
        inner class RequestEmailFieldFocusCommand constructor(val index: Int)
            : ViewCommand<IPersonalContactEditView>("requestEmailFieldFocus", OneExecutionStateStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.requestEmailFieldFocus(index)
            }
        }

        // Carries no data, and it is removed from the queue after its first delivery.
        inner class RequestOtherFieldFocusCommand constructor()
            : ViewCommand<IPersonalContactEditView>("requestOtherFieldFocus", OneExecutionStateStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.requestOtherFieldFocus()
            }
        }

        // One-shot: the strategy matches the annotation on setPhoneticFieldsVisible, so the flag
        // is not replayed on later attaches.
        inner class SetPhoneticFieldsVisibleCommand constructor(val visible: Boolean)
            : ViewCommand<IPersonalContactEditView>("setPhoneticFieldsVisible", OneExecutionStateStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setPhoneticFieldsVisible(visible)
            }
        }

        // One-shot: once delivered, this prompt is removed and not shown again on reattach.
        inner class RequestPersonalContactDeletionConfirmationCommand constructor()
            : ViewCommand<IPersonalContactEditView>("requestPersonalContactDeletionConfirmation", OneExecutionStateStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.requestPersonalContactDeletionConfirmation()
            }
        }

        // One-shot, like the personal-contact prompt, but it calls the conference-bridge variant
        // on the view.
        inner class RequestConferenceBridgeDeletionConfirmationCommand constructor()
            : ViewCommand<IPersonalContactEditView>("requestConferenceBridgeDeletionConfirmation", OneExecutionStateStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.requestConferenceBridgeDeletionConfirmation()
            }
        }

        // One-shot: if queued while no view is attached, it runs once on the next attach.
        inner class ShowSavingProgressDialogCommand constructor()
            : ViewCommand<IPersonalContactEditView>("showSavingProgressDialog", OneExecutionStateStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.showSavingProgressDialog()
            }
        }

        // One-shot: it is paired with the show command above, and each is delivered at most once.
        inner class HideSavingProgressDialogCommand constructor()
            : ViewCommand<IPersonalContactEditView>("hideSavingProgressDialog", OneExecutionStateStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.hideSavingProgressDialog()
            }
        }

        // One-shot, matching the annotation, so delete-button visibility is not restored for views
        // attached after delivery.
        inner class SetDeleteButtonVisibilityCommand constructor(val visible: Boolean)
            : ViewCommand<IPersonalContactEditView>("setDeleteButtonVisibility", OneExecutionStateStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.setDeleteButtonVisibility(visible)
            }
        }

        // With SkipStrategy, this command object is built but never kept, so nothing is replayed
        // for it.
        inner class NotifyContactCreationFailedCommand constructor()
            : ViewCommand<IPersonalContactEditView>("notifyContactCreationFailed", SkipStrategy::class.java) {
            override fun apply(view: IPersonalContactEditView) {
                view.notifyContactCreationFailed()
            }
        }
    }
}
