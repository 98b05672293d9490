/*
 * Shows the voicemail list screen as the passive view of VoicemailPresenter: the presenter calls
 * the IVoicemailView methods to fill the list, switch the loading and refresh indicators, show
 * space banners and open dialogs, while input from the list, swipe refresh, scrolling to the end,
 * menus and confirmation dialogs goes back to the presenter. The multi-selection lives in the
 * presenter's selectedItems, and the fragment mirrors it into the adapter's MultiSelector and a
 * support ActionMode, clearing all three together after each bulk action. Between onStart and
 * onStop a softphone callback is registered, so playback is stopped or disabled while calls are in
 * certain states, and a proximity wake lock can be held during playback. The host activity must
 * implement IVoicemailCallback, which receives calls, shares, service info and action-mode events.
 */
package net.evvotec.sip.ui.fragments.voicemail

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.PowerManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bignerdranch.android.multiselector.MultiSelector
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.model.notifications.manager.extractNotificationData
import net.evvotec.sip.databinding.FragmentVoicemailBinding
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper
import net.evvotec.sip.domain.analytics.ParamValueIntentSource
import net.evvotec.sip.domain.interactors.call.ISoftphoneServiceCallback
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import net.evvotec.sip.service.CallQuality
import net.evvotec.sip.service.CallState
import net.evvotec.sip.ui.ICaller
import net.evvotec.sip.ui.dialogs.ConfirmationDialog
import net.evvotec.sip.ui.dialogs.PopupMenuExt
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.fragments.main.IActionModeCallback
import net.evvotec.sip.ui.mvp.model.main.MainSections
import net.evvotec.sip.ui.mvp.presenters.VoicemailPresenter
import net.evvotec.sip.ui.mvp.views.IVoicemailView
import net.evvotec.sip.ui.mvp.views.IVoicemailView.LoadingViewStyle
import net.evvotec.sip.ui.mvp.views.IVoicemailView.MultiSelectAction
import net.evvotec.sip.ui.mvp.views.IVoicemailView.OptionMenuAction
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.ui.widgets.ExpandItemAnimator
import net.evvotec.sip.ui.widgets.ExtendedRecycleView
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.io.VoicemailPlayer
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sip.utils.ui.setViewVisible
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils

/**
 * Injected fields are filled only when the main component exists (see isInjectionRequired).
 * voicemailAdapter is created in onViewReady, so every view-state method that touches the adapter
 * must only run after that point.
 */
class VoicemailFragment :
    BaseFragment(),
    IVoicemailView,
    SwipeRefreshLayout.OnRefreshListener,
    ExtendedRecycleView.OnScrollToLastListener,
    VoicemailAdapter.IVoicemailItemCallback,
    ConfirmationDialog.OnConfirmCallback,
    MainSections.SectionTaggable,
    SensorEventListener {

    /**
     * Created through provideVoicemailPresenter. Its selectedItems list is the one record of the
     * current multi-selection, and the action-mode handlers read and clear it.
     */
    @InjectPresenter
    lateinit var voicemailPresenter: VoicemailPresenter

    @Inject
    lateinit var networkUtils: INetworkUtils

    @Inject
    lateinit var analyticsParametersStorage: AnalyticsParametersStorageHelper

    /**
     * Non-null from the moment startProximitySensor stores an acquired lock until
     * stopProximitySensor releases it while held. The null check in startProximitySensor keeps a
     * second start from registering the listener again or creating another lock.
     */
    private var proximityWakeLock: PowerManager.WakeLock? = null
    /**
     * Kept so stopProximitySensor can unregister the same listener. It is not reset to null on
     * stop.
     */
    private var sensorManager: SensorManager? = null

    private lateinit var voicemailAdapter: VoicemailAdapter
    /**
     * Set to the host activity in onAttach and nulled in onDetach, so every use goes through a
     * safe call and is skipped while detached.
     */
    private var callback: IVoicemailCallback? = null
    /**
     * The running support action mode, or null. showMultiSelectActions reuses it instead of
     * starting a second mode, and both hideMultiSelectActions and onDestroyActionMode null it.
     */
    private var actionMode: ActionMode? = null

    private val logger: ILogger by lazyLogger(
        AppSoftwareLevel.UI.View,
        AppFeature.User.Calls.VoiceMail,
    )

    private val binding by viewBinding(FragmentVoicemailBinding::bind)

    /**
     * Shared with the adapter, which reads selection from it. setMultiSelectMode switches it on
     * and off and clears it.
     */
    private val multiSelector = MultiSelector()
    /**
     * Last set of option-menu actions sent by the presenter. onPrepareOptionsMenu shows only the
     * entries in this set, so an empty set hides all three.
     */
    private val selectedActions: MutableSet<OptionMenuAction> = mutableSetOf()

    /**
     * Listens to softphone events while the fragment is started. Only onCallsUpdated reacts; the
     * other events are ignored.
     */
    private val softphoneServiceCallback = object : ISoftphoneServiceCallback {
        override fun onSipError(errorCode: Int, errorMessage: String?) = Unit

        override fun onMessageReceived(number: String?, message: String?) = Unit

        override fun onCallStateChanged(callId: Int) = Unit

        override fun onCallsUpdated(statesOfCalls: List<CallState>) {
            // Playback is stopped outright when any call has state value 3. For example, states
            // [1, 3] stop the player here.
            val isInCall = statesOfCalls.any { it.state == 3 }
            if (isInCall) voicemailAdapter.stateHolder.stop()

            // A wider set of state values (0, 3 or 4) disables playback in the adapter. So states
            // [4] leave the player running but mark playback unavailable.
            val hasActiveCall = statesOfCalls.any { state ->
                state.state == 0 ||
                    state.state == 3 ||
                    state.state == 4
            }

            // Only the adapter's selected row is redrawn, so it picks up the new
            // isPlaybackAvailable flag. Null or -1 means no row is selected, and then nothing is
            // redrawn.
            val playingIndex = voicemailAdapter.getSelectedPosition()
            voicemailAdapter.isPlaybackAvailable = !hasActiveCall
            if (playingIndex != null && playingIndex != -1) {
                voicemailAdapter.notifyItemChanged(playingIndex)
            }
        }

        override fun onCallQualityChanged(callQuality: CallQuality?, isDirectionChanged: Boolean) = Unit
    }

    /**
     * Contract the host activity must implement, enforced in onAttach. It adds service-info
     * updates and sharing to the action-mode and calling callbacks it inherits.
     */
    interface IVoicemailCallback : IActionModeCallback, ICaller {
        fun onServiceInfoReceived(voicemailsServiceInfo: VoicemailsServiceInfo)
        fun shareVoicemails(voicemails: Array<Voicemail>)

        companion object
    }

    /**
     * Builds the presenter from the main component found by getComponent. The annotation makes the
     * presenter library use this method to create the instance.
     */
    @ProvidePresenter
    fun provideVoicemailPresenter() = VoicemailPresenter(getComponent(MainComponent::class.java))

    override fun createLayoutView(inflater: LayoutInflater, container: ViewGroup?) =
        inflater.inflate(R.layout.fragment_voicemail, container, false)

    /**
     * Injects networkUtils and analyticsParametersStorage into this fragment when the main
     * component is available, and returns whether it was. With no component, nothing is injected
     * and false is returned.
     */
    override fun isInjectionRequired() = getComponent(MainComponent::class.java).also {
        it?.inject(this)
    } != null

    /**
     * Fails at attach time. A context that does not implement IVoicemailCallback makes the cast
     * fail, and the error is rethrown with a message naming the required interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            callback = context as IVoicemailCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement VoicemailFragment.IVoicemailCallback")
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    /**
     * Wires up the list. It creates the adapter with its own VoicemailPlayer and the shared
     * multiSelector, sets up swipe-to-refresh, the fast scroller and the scroll-to-last listener,
     * and preloads the empty-list text and image. setVoicemailList later shows or hides the
     * container that holds them.
     */
    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        voicemailAdapter = VoicemailAdapter(
            requireContext(),
            VoicemailPlayer(requireContext(), networkUtils),
            multiSelector,
            networkUtils,
            this,
        )

        binding.voicemailSwipeListLayout.apply {
            swipeToRefresh.setColorSchemeColors(
                ContextUtils.getThemeColor(requireContext(), android.R.attr.colorAccent)
            )
            swipeToRefresh.setOnRefreshListener(this@VoicemailFragment)

            recycleView.run {
                itemAnimator = ExpandItemAnimator()

                recycleViewFastScroll.setRecyclerView(this)
                layoutManager = LinearLayoutManager(requireContext())
                setOnScrollToLastListener(this@VoicemailFragment)
            }

            emptyText.setText(R.string.label_no_voicemail)
            emptyImage.apply {
                setImageResource(R.drawable.ic_empty_voicemails_list)
                visibility = View.VISIBLE
            }
        }

        binding.spaceWarningDeleteAllBtn.setOnClickListener { onDeleteAllButtonClicked() }
        binding.spaceWarningDeleteReadBtn.setOnClickListener { onDeleteReadButtonClicked() }

        // The adapter is attached only after the layout manager, animator and listeners are in
        // place.
        binding.voicemailSwipeListLayout.recycleView.adapter = voicemailAdapter
    }

    /**
     * Registers for call updates for as long as the fragment is started. onStop removes the same
     * callback object, so registration and removal stay paired.
     */
    override fun onStart() {
        super.onStart()
        (voicemailPresenter.connectionStateService).addCallback(softphoneServiceCallback)
    }

    /**
     * Every resume shows the refreshing indicator and asks the presenter to reload. The interactor
     * refresh is skipped while the app is logging out or when injection did not happen.
     */
    override fun onResume() {
        super.onResume()
        voicemailPresenter.updateVoicemails(LoadingViewStyle.REFRESHING, false)

        if (!CallScapeApp.loggingOut && dependenciesInjected) {
            voicemailPresenter.voiceMailInteractor.refresh()
        }
    }

    /**
     * Adding the first item turns multi-select mode on before the item is stored. Later items only
     * grow the list. Each addition then recomputes the available actions from the whole selection.
     */
    override fun addToSelection(item: IVoicemailView.Item) {
        with(voicemailPresenter) {
            if (selectedItems.isEmpty()) viewState.setMultiSelectMode(true)
            selectedItems.add(item)
            updateMultiSelectActions(selectedItems)
        }
    }

    /**
     * Maps each ActionResult to a message, and both deletion error kinds share one text. Because
     * the when is used as an expression, it must cover every value, so an unmapped new result will
     * not compile.
     */
    override fun showSnackWithOperationResult(result: IVoicemailView.ActionResult) {
        val text = when (result) {
            IVoicemailView.ActionResult.DELETION_SUCCESSFUL -> R.string.label_voicemails_were_deleted
            IVoicemailView.ActionResult.VOICEMAIL_DELETION_ERROR,
            IVoicemailView.ActionResult.DELETION_FAILURE -> R.string.label_voicemails_deletion_error
            IVoicemailView.ActionResult.NETWORK_ERROR -> R.string.error_label_network
        }
        SnackBarHelper(text, 0).show(binding.root)
    }

    /**
     * Records the voicemail screen as the intent source before the call is handed to the host.
     * While detached, the source is still set but no call is placed.
     */
    override fun makeCallByPhone(number: String) {
        analyticsParametersStorage.setIntentSource(ParamValueIntentSource.VOICEMAIL)
        callback?.call(number)
    }

    /**
     * Per-row popup that reuses the multi-select menu resource. Call and delete are hidden, and
     * only one of read or unread is shown, depending on the voicemail's current state. Block or
     * unblock appears only for blockable items, chosen by whether the number is already blocked.
     */
    override fun showItemMenu(item: IVoicemailView.Item, view: ImageView) {
        PopupMenuExt(requireContext(), view).apply {
            menuInflater.inflate(R.menu.voicemail_list_item_options, menu)

            menu.findItem(R.id.action_call)?.isVisible = false
            menu.findItem(R.id.action_delete)?.isVisible = false

            with(item.voicemail) {
                menu.findItem(R.id.action_mark_as_unread)?.isVisible = isRead
                menu.findItem(R.id.action_mark_as_read)?.isVisible = !isRead

                val isBlockable = item.isBlockable
                menu.findItem(R.id.action_unblock_number)?.isVisible = item.isBlocked && isBlockable
                menu.findItem(R.id.action_block_number)?.isVisible = !item.isBlocked && isBlockable
                tintBlockNumberItem(menu)
            }

            // Every click is routed to onMoreActionSelected and reported as consumed.
            setOnMenuItemClickListener { onMoreActionSelected(item, it); true }
            show()
        }
    }

    /**
     * Registers this fragment for proximity events at UI rate and acquires a proximity screen-off
     * wake lock, so the screen turns off while the sensor reports something near. It does nothing
     * while a lock from an earlier call is stored. A failure while getting or acquiring the lock
     * is logged, and proximityWakeLock stays null.
     */
    override fun startProximitySensor() {
        if (proximityWakeLock == null) {
            val manager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
            sensorManager = manager
            val sensor = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)

            if (proximityWakeLock == null) {
                try {
                    val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager?
                    if (powerManager != null) {
                        proximityWakeLock = powerManager.newWakeLock(
                            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                            PROXIMITY_WAKE_LOCK
                        ).also {
                            it?.acquire()
                        }
                    }
                } catch (e: Exception) {
                    logger.error(e)
                }
            }
        }
    }

    /**
     * Unregisters the listener and releases the lock with RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY,
     * which keeps the screen off until the nearby object moves away. The field is cleared only
     * when the lock was still held.
     */
    override fun stopProximitySensor() {
        sensorManager?.unregisterListener(this)

        proximityWakeLock?.let {
            if (it.isHeld) {
                it.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY)
                proximityWakeLock = null;
            }
        }
    }

    /**
     * Unlike updateVoicemailList, this also shows or hides the empty placeholder for the new list.
     */
    override fun setVoicemailList(voicemails: List<IVoicemailView.Item>) {
        // "View details" of a voicemail's notification (the main screen's intent) opens it once listed, as a tap on its row.
        val intent = requireActivity().intent
        // Reads the voicemail id from the activity's notification data, defaulting to -1 when the
        // extras lack it. When there is no notification data at all, id is null and no row can
        // match.
        val id = intent.extractNotificationData?.extras?.getInt("voicemail_id", -1)
        val details = voicemails.firstOrNull { it.voicemail.id == id }
        // Removing the data extra makes the same notification open the voicemail only once.
        // selectedId is set before setItems, so the new list is bound with that row already
        // selected.
        details?.let { intent.removeExtra("data"); voicemailAdapter.selectedId = it.voicemail.id }
        voicemailAdapter.setItems(voicemails)
        // The empty placeholder follows the new list: an empty list shows it, and any item hides
        // it.
        binding.voicemailSwipeListLayout.empty.setViewVisible(voicemails.isEmpty())
        // The click is simulated after the items are set, so the presenter handles it against the
        // new list.
        details?.let(voicemailPresenter::onItemClick)
    }

    override fun updateVoicemailList(voicemails: List<IVoicemailView.Item>) {
        voicemailAdapter.setItems(voicemails)
    }

    /**
     * One id gives the message with the name; any other count uses the count, so 3 ids give the
     * plural text with 3. The ids go into the dialog args under ARG_VOICEMAIL_IDS, and the tag
     * routes the answer to onConfirmResult.
     */
    override fun showConfirmDeleteDialogForSelected(name: String, ids: IntArray) {
        val message: String = if (ids.size == 1) {
            getString(R.string.delete_voicemail_confirmation_dialog_text, name)
        } else {
            getString(R.string.delete_voicemails_confirmation_dialog_text, ids.size)
        }
        ConfirmationDialog.Builder(this)
            .tag(CONFIRM_DELETE_SELECTED_DIALOG_TAG)
            .setButtons(R.string.dialog_button_delete, R.string.label_cancel)
            .apply {
                config.message = message
                args.putIntArray(ARG_VOICEMAIL_IDS, ids)
            }
            .show()
    }

    /**
     * The title takes the plural form for count. onAccept runs only from the positive button;
     * cancel just dismisses the dialog.
     */
    override fun confirmBlockingNumber(count: Int, onAccept: () -> Unit) {
        MaterialAlertDialogBuilder(requireActivity(), R.style.MaterialAlertDialog).also {
            it.setTitle(
                requireContext().resources.getQuantityString(R.plurals.block_number_confirm_dlg_title, count)
            )
            it.setMessage(R.string.block_number_voicemail_confirm_dlg_msg)
            it.setPositiveButton(R.string.label_block_number) { _, _ -> onAccept() }
            it.setNegativeButton(R.string.label_cancel) { dialog, _ -> dialog.dismiss() }
            it.create().show()
        }
    }

    /**
     * Calls only numbers that PhoneUtils.isValidNumber accepts; otherwise nothing happens.
     */
    override fun callVoicemailSender(voicemail: Voicemail) {
        val number = voicemail.phoneNumber
        if (PhoneUtils.isValidNumber(number)) {
            makeCallByPhone(number)
        }
    }

    /**
     * Replaces only the data row with the same voicemail id, in place, and redraws it. Other rows,
     * such as the progress row, fail the type check, and an id not in the list changes nothing.
     */
    override fun updateVoicemailItem(item: IVoicemailView.Item) {
        val items = voicemailAdapter.items
        val index = items.indexOfFirst {
            it is VoicemailAdapter.Item.DataRow && it.item.voicemail.id == item.voicemail.id
        }
        if (index >= 0) {
            items[index] = VoicemailAdapter.Item.DataRow(item)
            voicemailAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Showing appends a progress row at the end and stores its index. Hiding removes the row at
     * the stored index, so removal relies on that index still pointing at the progress row. Hiding
     * with no stored index does nothing.
     */
    override fun setFooterProgressShown(isLoading: Boolean) {
        val progressPosition = voicemailAdapter.progressPosition
        if (isLoading) {
            voicemailAdapter.items.add(VoicemailAdapter.Item.ProgressBarRow)
            val position = voicemailAdapter.items.lastIndex
            voicemailAdapter.notifyItemInserted(position)
            voicemailAdapter.progressPosition = position
        } else if (progressPosition != null) {
            voicemailAdapter.items.removeAt(progressPosition)
            voicemailAdapter.notifyItemRemoved(progressPosition)
            voicemailAdapter.progressPosition = null
        }
    }

    /**
     * Turning the mode on only makes rows selectable. Turning it off also redraws and clears the
     * selected positions. Callers clear the presenter's selectedItems separately.
     */
    override fun setMultiSelectMode(isInMultiSelectMode: Boolean) {
        val selector = voicemailAdapter.multiSelector
        selector.isSelectable = isInMultiSelectMode
        if (!isInMultiSelectMode) {
            // Redraw the previously selected rows before the selection is dropped
            for (position in selector.selectedPositions) {
                voicemailAdapter.notifyItemChanged(position)
            }
            selector.clearSelections()
        }
    }

    /**
     * Starts the contextual action mode once, and on later calls only refreshes it. Visible
     * entries follow actions, the block and unblock titles take the plural for itemCount, and the
     * mode title shows the count, so 2 selected rows give the title 2.
     */
    override fun showMultiSelectActions(actions: Set<MultiSelectAction>, itemCount: Int) {
        val callbackListener = object : ActionMode.Callback {
            // Inflates the same menu resource the row popup uses, tints the block entry and tells
            // the host that a mode has started.
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                activity?.menuInflater?.inflate(R.menu.voicemail_list_item_options, menu)
                tintBlockNumberItem(menu)
                callback?.onActionModeCreate()
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return true
            }

            // Each branch that acts on the selection ends by clearing selectedItems, leaving
            // multi-select mode and finishing the mode. An empty selection only logs a warning.
            // The method always returns true, so every click counts as handled.
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                when (item?.itemId) {
                    R.id.action_call -> {
                        val presenter = voicemailPresenter
                        val selectedItems = presenter.selectedItems
                        if (selectedItems.isNotEmpty()) {
                            val voicemails = selectedItems.map { it.voicemail }
                            // Acts only when canCallSender accepts the whole selection. The number
                            // of the first selected voicemail is dialed, and when that number is
                            // null the selection stays as it is.
                            if (VoicemailPresenter.canCallSender(voicemails)) {
                                val number = voicemails.firstOrNull()?.phoneNumber
                                if (number != null) {
                                    selectedItems.clear()
                                    presenter.viewState.setMultiSelectMode(false)
                                    presenter.viewState.hideMultiSelectActions()
                                    presenter.viewState.makeCallByPhone(number)
                                }
                            }
                        } else {
                            presenter.logger.warningWithMessage(null, EMPTY_SELECTION_MESSAGE)
                        }
                    }
                    R.id.action_share -> {
                        val presenter = voicemailPresenter
                        val selectedItems = presenter.selectedItems
                        if (selectedItems.isNotEmpty()) {
                            // The array is built before the selection is cleared, since it is
                            // taken from selectedItems.
                            val voicemails = selectedItems.map { it.voicemail }.toTypedArray()
                            presenter.viewState.shareVoicemails(voicemails)
                            selectedItems.clear()
                            presenter.viewState.setMultiSelectMode(false)
                            presenter.viewState.hideMultiSelectActions()
                        } else {
                            presenter.logger.warningWithMessage(null, EMPTY_SELECTION_MESSAGE)
                        }
                    }
                    R.id.action_mark_as_read -> {
                        val presenter = voicemailPresenter
                        val selectedItems = presenter.selectedItems
                        if (selectedItems.isNotEmpty()) {
                            val ids = selectedItems.map { it.voicemail.id }.toIntArray()
                            presenter.markVoicemailsAsRead(ids, true)
                            selectedItems.clear()
                            presenter.viewState.setMultiSelectMode(false)
                            presenter.viewState.hideMultiSelectActions()
                        } else {
                            presenter.logger.warningWithMessage(null, EMPTY_SELECTION_MESSAGE)
                        }
                    }
                    R.id.action_mark_as_unread -> {
                        val presenter = voicemailPresenter
                        val selectedItems = presenter.selectedItems
                        if (selectedItems.isNotEmpty()) {
                            val ids = selectedItems.map { it.voicemail.id }.toIntArray()
                            presenter.markVoicemailsAsRead(ids, false)
                            selectedItems.clear()
                            presenter.viewState.setMultiSelectMode(false)
                            presenter.viewState.hideMultiSelectActions()
                        } else {
                            presenter.logger.warningWithMessage(null, EMPTY_SELECTION_MESSAGE)
                        }
                    }
                    // Delete does not act right away. It opens the confirmation dialog and leaves
                    // the selection in place, because onConfirmResult reads selectedItems again.
                    // For one item, the name is the caller name, or the number when that is empty;
                    // for more items it is the count as text.
                    R.id.action_delete -> {
                        val presenter = voicemailPresenter
                        val voicemails = presenter.selectedItems.map { it.voicemail }
                        val size = voicemails.size
                        val ids = voicemails.map { it.id }.toIntArray()
                        if (voicemails.isEmpty()) {
                            presenter.logger.warningWithMessage(null, EMPTY_SELECTION_MESSAGE)
                        } else {
                            val name = if (size == 1) {
                                val voicemail = try {
                                    voicemails.first()
                                } catch (e: NoSuchElementException) {
                                    presenter.logger.warningWithMessage(null, EMPTY_SELECTION_MESSAGE)
                                    return true
                                }
                                if (voicemail.callerName.isNullOrEmpty()) voicemail.phoneNumber else voicemail.callerName
                            } else {
                                size.toString()
                            }
                            presenter.viewState.showConfirmDeleteDialogForSelected(name, ids)
                        }
                    }
                    // Blocking and unblocking are left to the presenter; the selection is not
                    // cleared here.
                    R.id.action_block_number -> voicemailPresenter.blockSelectedNumbers()
                    R.id.action_unblock_number -> voicemailPresenter.unblockSelectedNumbers()
                    R.id.action_report_as_spam -> {
                        val presenter = voicemailPresenter
                        presenter.selectedItems.clear()
                        presenter.viewState.setMultiSelectMode(false)
                        presenter.viewState.hideMultiSelectActions()
                    }
                }
                return true
            }

            // Reached both from hideMultiSelectActions and when the user closes the mode; leftover
            // selections are dropped here, and actionMode is nulled so the next showActionMode
            // starts a new mode.
            override fun onDestroyActionMode(mode: ActionMode?) {
                val presenter = voicemailPresenter
                val selectedItems = presenter.selectedItems
                if (selectedItems.isNotEmpty()) {
                    selectedItems.clear()
                    presenter.viewState.setMultiSelectMode(false)
                    presenter.viewState.hideMultiSelectActions()
                }
                callback?.onActionModeDestroy()
                actionMode = null
            }
        }
        // Reuses an open mode. If the host is not an AppCompatActivity, actionMode stays null and
        // the menu is not updated.
        val activity = activity as? AppCompatActivity
        actionMode = actionMode
            ?: activity?.startSupportActionMode(callbackListener)
        actionMode?.run {
            menu?.let {
                // These lookups have no null check, so the menu resource must contain the call,
                // read, unread, block and unblock ids.
                it.findItem(R.id.action_call).isVisible = actions.contains(MultiSelectAction.CALL)
                it.findItem(R.id.action_mark_as_read).isVisible = actions.contains(MultiSelectAction.MARK_ALL_AS_READ)
                it.findItem(R.id.action_mark_as_unread).isVisible = actions.contains(MultiSelectAction.MARK_ALL_AS_UNREAD)

                it.findItem(R.id.action_block_number).run {
                    isVisible = actions.contains(MultiSelectAction.BLOCK)

                    title = requireContext().resources.getQuantityString(
                        R.plurals.block_number_label,
                        itemCount,
                    )
                }

                it.findItem(R.id.action_unblock_number).run {
                    isVisible = actions.contains(MultiSelectAction.UNBLOCK)

                    title = requireContext().resources.getQuantityString(
                        R.plurals.unblock_number_label,
                        itemCount,
                    )
                }

                // Tinted again after the titles are replaced, since the plural title set above is
                // plain text.
                tintBlockNumberItem(it)
            }

            title = itemCount.toString()
            // invalidate makes the mode prepare its menu again with the new visibility and titles.
            invalidate()
        }
    }

    /**
     * Colors the whole block-number title with the theme's error color, using one span from 0 to
     * the title's length. A menu without that item is left unchanged. The span is rebuilt from the
     * plain text each time, so repeated calls still give one color.
     */
    fun tintBlockNumberItem(menu: Menu?) {
        val item = menu?.findItem(R.id.action_block_number)
        if (item != null) {
            val title = item.title.toString()
            val spannedTitle = SpannableString(title)
            spannedTitle.setSpan(
                ForegroundColorSpan(ContextUtils.getThemeColor(requireContext(), R.attr.uiPrimaryError)),
                0,
                title.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            item.title = spannedTitle
        }
    }

    /**
     * actionMode is nulled here as well as in onDestroyActionMode, so the next
     * showMultiSelectActions starts a fresh mode.
     */
    override fun hideMultiSelectActions() {
        actionMode?.finish()
        actionMode = null
    }

    /**
     * Replays the selected row through the adapter's item callback with that row's voicemail.
     * Nothing happens when no row is selected (null or -1) or when the row is not a data row.
     */
    override fun reloadCurrentItemTranscription() {
        val position = voicemailAdapter.getSelectedPosition()
        if (position != null && position != -1) {
            val item = voicemailAdapter.items[position]
            if (item is VoicemailAdapter.Item.DataRow) {
                voicemailAdapter.itemCallback.playVoicemail(item.item.voicemail)
            }
        }
    }

    /**
     * Swipe-to-refresh sends the same reload request as onResume.
     */
    override fun onRefresh() {
        voicemailPresenter.updateVoicemails(LoadingViewStyle.REFRESHING, false)
    }

    override fun onVoicemailItemClick(item: IVoicemailView.Item) {
        voicemailPresenter.onItemClick(item)
    }

    /**
     * Single-item delete reuses the selection dialog with one id, so it shows the message with the
     * name. The name falls back to the phone number when the caller name is null or empty.
     */
    override fun showConfirmDeleteDialog(item: IVoicemailView.Item) {
        val voicemail = item.voicemail
        val name = if (voicemail.callerName.isNullOrEmpty()) voicemail.phoneNumber else voicemail.callerName
        showConfirmDeleteDialogForSelected(name, intArrayOf(voicemail.id))
    }

    override fun onVoicemailServiceInfoUpdated(voicemailsServiceInfo: VoicemailsServiceInfo) {
        callback?.onServiceInfoReceived(voicemailsServiceInfo)
    }

    override fun showProgress(isLoading: Boolean) {
        // Only LOADING_VIEW or CONTENT is chosen here; REFRESHING is set only through
        // setLoadingViewStyle.
        if (isLoading) setLoadingViewStyle(LoadingViewStyle.LOADING_VIEW)
        else setLoadingViewStyle(LoadingViewStyle.CONTENT)
    }

    /**
     * LOADING_VIEW and BLOCK both show the full loading layout and stop the swipe spinner.
     * REFRESHING hides the layout and shows only the spinner, and CONTENT hides both.
     */
    override fun setLoadingViewStyle(style: LoadingViewStyle) {
        when (style) {
            LoadingViewStyle.REFRESHING -> {
                binding.loadingLayout.setViewVisible(false)
                binding.voicemailSwipeListLayout.swipeToRefresh.isRefreshing = true
            }
            LoadingViewStyle.LOADING_VIEW,
            LoadingViewStyle.BLOCK -> {
                binding.loadingLayout.setViewVisible(true)
                binding.voicemailSwipeListLayout.swipeToRefresh.isRefreshing = false
            }
            LoadingViewStyle.CONTENT -> {
                binding.loadingLayout.setViewVisible(false)
                binding.voicemailSwipeListLayout.swipeToRefresh.isRefreshing = false
            }
        }
    }

    override fun shareVoicemails(voicemails: Array<Voicemail>) {
        callback?.shareVoicemails(voicemails)
    }

    /**
     * Reaching the last row asks the presenter for more voicemails.
     */
    override fun onScrolledToLast() {
        voicemailPresenter.getMoreVoicemails()
    }

    /**
     * The menu actions mark every loaded voicemail, unlike the selected ids of the action mode; delete-all waits
     * for the confirmation handled in onConfirmResult.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_mark_all_as_read -> voicemailPresenter.markVoicemailsAsRead(allVoicemailIds(), true)
            R.id.action_mark_all_as_unread -> voicemailPresenter.markVoicemailsAsRead(allVoicemailIds(), false)
            R.id.action_delete_all -> {
                ConfirmationDialog.Builder(this)
                    .tag(CONFIRM_DELETE_ALL_DIALOG_TAG)
                    .setButtons(R.string.dialog_button_delete, R.string.label_cancel)
                    .setMessage(R.string.delete_all_voicemails_confirmation_dialog_text)
                    .show()
            }
        }

        // Always falls through to the base handler, so the result is the base class's answer even
        // for the ids handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * A false result does nothing. Selected-delete reads the presenter's current selection,
     * deletes those ids, then leaves multi-select mode; an empty selection only logs a warning.
     * Delete-all goes straight to the presenter.
     */
    override fun onConfirmResult(args: Bundle?, tag: String?, result: Boolean) {
        if (result) {
            when (tag) {
                CONFIRM_DELETE_SELECTED_DIALOG_TAG -> {
                    val presenter = voicemailPresenter
                    val selectedItems = presenter.selectedItems
                    if (selectedItems.isNotEmpty()) {
                        presenter.deleteVoicemails(selectedItems.map { it.voicemail.id }.toIntArray())
                        selectedItems.clear()
                        presenter.viewState.setMultiSelectMode(false)
                        presenter.viewState.hideMultiSelectActions()
                    } else {
                        presenter.logger.warningWithMessage(null, EMPTY_SELECTION_MESSAGE)
                    }
                }
                CONFIRM_DELETE_ALL_DIALOG_TAG -> voicemailPresenter.deleteAllVoicemails()
            }
        }
    }

    /**
     * Handles the item-options dialog. The item that showItemDialog stored under EXTRA_VOICEMAIL
     * is deleted by id. Any other request code, or a missing item, is ignored. The method returns
     * false in every case.
     */
    override fun onPositiveClick(dialogFragment: DialogFragment?, requestCode: Int): Boolean {
        when (requestCode) {
            ITEM_OPTIONS_DIALOG -> {
                val args = dialogFragment?.arguments
                val voicemailItem: IVoicemailView.Item? = args?.getParcelable(EXTRA_VOICEMAIL)
                val voicemail = voicemailItem?.voicemail
                if (voicemail != null) {
                    voicemailPresenter.deleteVoicemails(intArrayOf(voicemail.id))
                }
            }
        }

        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.voicemail, menu)
    }

    /**
     * Each entry is shown only when its action is in selectedActions. An entry missing from the
     * menu is skipped by the safe call.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        with(selectedActions) {
            menu.findItem(R.id.action_delete_all)?.isVisible = contains(OptionMenuAction.DELETE_ALL)

            menu.findItem(R.id.action_mark_all_as_unread)?.isVisible =
                contains(OptionMenuAction.MARK_ALL_AS_UNREAD)

            menu.findItem(R.id.action_mark_all_as_read)?.isVisible =
                contains(OptionMenuAction.MARK_ALL_AS_READ)
        }
    }

    /**
     * Replaces the stored set instead of merging with it, then invalidates the menu so
     * onPrepareOptionsMenu runs with the new set.
     */
    override fun updateOptionMenu(actions: Set<OptionMenuAction>) {
        selectedActions.apply {
            clear()
            addAll(actions)
        }
        invalidateOptionsMenu()
    }

    override fun getSectionTag() = VOICEMAIL_FRAGMENT_TAG

    override fun markVoicemailAsRead(voicemail: Voicemail) {
        voicemailPresenter.markVoicemailAsRead(voicemail, true)
    }

    /**
     * The warning and error banners share one view and differ only in background, icon, texts and
     * delete-all button color, so whichever method ran last decides the look.
     */
    override fun showSpaceWarningMessage() {
        binding.spaceWarningView.visibility = View.VISIBLE
        binding.spaceWarningView.setBackgroundColor(
            ContextUtils.getThemeColor(requireContext(), R.attr.mobBgNotificationWarningCalm)
        )
        binding.spaceWarningImage.setImageResource(R.drawable.ic_storage_almost_full)
        binding.spaceWarningCaption.setText(R.string.voicemail_space_message_warning_caption)
        binding.spaceWarningText.setText(R.string.voicemail_space_message_warning_text)
        binding.spaceWarningDeleteAllBtn.setTextColor(
            ContextUtils.getThemeColor(requireContext(), R.attr.uiPrimaryWarning)
        )
    }

    /**
     * Error variant of the same banner, with error colors and the full-storage icon.
     */
    override fun showSpaceErrorMessage() {
        binding.spaceWarningView.visibility = View.VISIBLE
        binding.spaceWarningView.setBackgroundColor(
            ContextUtils.getThemeColor(requireContext(), R.attr.mobBgMsgError)
        )
        binding.spaceWarningImage.setImageResource(R.drawable.ic_storage_full)
        binding.spaceWarningCaption.setText(R.string.voicemail_space_message_error_caption)
        binding.spaceWarningText.setText(R.string.voicemail_space_message_error_text)
        binding.spaceWarningDeleteAllBtn.setTextColor(
            ContextUtils.getThemeColor(requireContext(), R.attr.uiTextError)
        )
    }

    /**
     * Hides the shared banner for both the warning and the error variant.
     */
    override fun hideSpaceMessage() {
        binding.spaceWarningView.setViewVisible(false)
    }

    override fun showToast(resources: Int) {
        ToastExt.showToastById(requireContext(), resources, Toast.LENGTH_LONG)
    }

    /**
     * scrollToPosition jumps to the first row without a smooth-scroll animation.
     */
    override fun scrollVoicemailsToTop() {
        binding.voicemailSwipeListLayout.recycleView.layoutManager?.scrollToPosition(0)
    }

    override fun onSensorChanged(event: SensorEvent) {
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Do nothing
    }

    /**
     * Row play requests go to the presenter's onLoadTranscription for that voicemail.
     */
    override fun playVoicemail(voicemail: Voicemail) {
        voicemailPresenter.onLoadTranscription(voicemail)
    }

    /**
     * The item is parceled under EXTRA_VOICEMAIL, so onPositiveClick can read it back from the
     * dialog's arguments under request code ITEM_OPTIONS_DIALOG.
     */
    fun showItemDialog(voicemailItem: IVoicemailView.Item) {
        val args = Bundle().apply {
            putParcelable(EXTRA_VOICEMAIL, voicemailItem)
        }
        getDialogFragment(ITEM_OPTIONS_DIALOG, args)
    }

    /**
     * Pairs with onStart, so no call updates reach the adapter while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        voicemailPresenter.connectionStateService.removeCallback(softphoneServiceCallback)
    }

    fun deleteVoicemail(voicemail: Voicemail) {
        voicemailPresenter.deleteVoicemails(intArrayOf(voicemail.id))
    }

    /**
     * Popup actions act on one item directly and leave the multi-selection alone. Only blocking
     * asks for confirmation first, with count 1 for the singular title.
     */
    private fun onMoreActionSelected(item: IVoicemailView.Item, menuItem: MenuItem) {
        val voicemail = item.voicemail
        when (menuItem.itemId) {
            R.id.action_mark_as_read -> voicemailPresenter.markVoicemailAsRead(voicemail, true)
            R.id.action_mark_as_unread -> voicemailPresenter.markVoicemailAsRead(voicemail, false)
            R.id.action_block_number -> confirmBlockingNumber(1) { voicemailPresenter.blockNumber(item.voicemail.phoneNumber) }
            R.id.action_unblock_number -> voicemailPresenter.unblockNumber(item.voicemail)
            R.id.action_report_as_spam -> Unit
            R.id.action_share -> shareVoicemails(arrayOf(voicemail))
        }
    }

    /**
     * Same confirmation as the delete-all menu entry, so both paths end in onConfirmResult with
     * the delete-all tag.
     */
    private fun onDeleteAllButtonClicked() {
        ConfirmationDialog.Builder(this)
            .tag(CONFIRM_DELETE_ALL_DIALOG_TAG)
            .setButtons(R.string.dialog_button_delete, R.string.label_cancel)
            .setMessage(R.string.delete_all_voicemails_confirmation_dialog_text)
            .show()
    }

    /**
     * Ids of every voicemail the presenter holds, in its order; the array is empty when none are
     * loaded.
     */
    private fun allVoicemailIds() = voicemailPresenter.voicemails.map { it.voicemail.id }.toIntArray()

    /**
     * Deletes read voicemails straight away, with no confirmation dialog, unlike the delete-all
     * button next to it.
     */
    private fun onDeleteReadButtonClicked() {
        voicemailPresenter.deleteAllReadVoicemails()
    }

    /**
     * The dialog tags route results in onConfirmResult, EXTRA_VOICEMAIL and ITEM_OPTIONS_DIALOG
     * pair the item dialog with onPositiveClick, and PROXIMITY_WAKE_LOCK names the proximity lock.
     */
    companion object {
        private const val CONFIRM_DELETE_SELECTED_DIALOG_TAG = "ConfirmDeleteSelectedDialogTag"
        private const val CONFIRM_DELETE_ALL_DIALOG_TAG = "ConfirmDeleteAllDialogTag"
        private const val ARG_VOICEMAIL_IDS = "ARG_VOICEMAIL_IDS"
        private const val EXTRA_VOICEMAIL = "extra_voicemail"
        private const val EMPTY_SELECTION_MESSAGE = "The selected items is empty!"

        private const val ITEM_OPTIONS_DIALOG = 109

        private const val VOICEMAIL_FRAGMENT_TAG = "VoicemailFragment"
        private const val PROXIMITY_WAKE_LOCK = "net.evvotec.sip.popup:proximity_wake_lock"
    }
}
