/*
 * Shows the user's blocked phone numbers in a list headed by a hint-and-add row, and acts as the
 * view that CallBlockingsPresenter drives. User input goes to the presenter, often by way of its
 * viewState: swipe to refresh, the add-number dialog, item selection, and the remove and search
 * actions. The presenter then calls the view methods here to update progress, list, empty state,
 * menus and action mode. Selection is held in the adapter's multi-selector and is switched on only
 * while a support action mode is open. The searchEnabled and featuresEnabled flags are stored so
 * that rebuilt menus show the latest state.
 */
package net.evvotec.sip.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.DialogCallBlockingAddNumberBinding
import net.evvotec.sip.databinding.FragmentCallBlockingsBinding
import net.evvotec.sip.ui.adapters.callblocking.CallBlockingAdapter
import net.evvotec.sip.ui.adapters.callblocking.HintAndAddButtonAdapter
import net.evvotec.sip.ui.mvp.model.callblocking.CallBlockingUi
import net.evvotec.sip.ui.mvp.presenters.CallBlockingsPresenter
import net.evvotec.sip.ui.mvp.views.ICallBlockingsView
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger

class CallBlockingsFragment :
    BaseFragment(R.layout.fragment_call_blockings),
    ICallBlockingsView,
    CallBlockingAdapter.IItemActionsListener<CallBlockingUi.BlockedPhoneNumberUi>,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by the presenters binder. The hint adapter's lambda and the view callbacks read it only
     * later, for example the lambda only when the row is clicked.
     */
    lateinit var presenter: CallBlockingsPresenter

    private val binding by viewBinding(FragmentCallBlockingsBinding::bind)

    /**
     * The host activity, cast in onAttach. While it is null, openSearchScreen does nothing.
     */
    private var callback: ICallback? = null
    /**
     * Non-null only while the selection action mode is shown. startActionMode checks it so that a
     * second mode is never opened.
     */
    private var actionMode: ActionMode? = null
    private var searchEnabled = false
    /**
     * Mirrors setActionsEnabled and is read only when menus are built. An action mode that is
     * already open picks up a new value only the next time it is created.
     */
    private var featuresEnabled = false
    /**
     * The remove item of the open action mode, kept so its title and enabled state can be updated.
     * It is cleared together with the mode.
     */
    private var removeMenuItem: MenuItem? = null

    /**
     * Both adapters feed one ConcatAdapter in onViewReady, with the hint row first.
     */
    private val callBlockingAdapter = CallBlockingAdapter(this)
    private val hintAdapter = HintAndAddButtonAdapter { presenter.viewState.askPhoneNumberDialog() }

    private val logger by createLogger(AppSoftwareLevel.UI.View, AppFeature.User.Main)

    // The selection library's ModalMultiSelectorCallback implements the pre-AndroidX action mode
    // callback, so this one does its part: the selection mode lasts as long as the action mode.
    private val actionModeCallback = object : ActionMode.Callback {
        // Ending the mode by any route, such as back or finish(), clears the selection and turns
        // selection mode off. It also drops the references so startActionMode can open a fresh
        // mode.
        override fun onDestroyActionMode(mode: ActionMode?) {
            callBlockingAdapter.multiSelector.clearSelections()
            callBlockingAdapter.multiSelector.isSelectable = false
            actionMode = null
            removeMenuItem = null
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Starts from an empty selection before selection mode is turned on.
            callBlockingAdapter.multiSelector.clearSelections()
            callBlockingAdapter.multiSelector.isSelectable = true

            requireActivity().menuInflater.inflate(R.menu.call_blocking_action_mode, menu)

            // When features are off, the remove item is disabled and given an explanatory content
            // description.
            menu?.findItem(R.id.action_remove_call_blocking)?.apply {
                removeMenuItem = this
                isEnabled = featuresEnabled
                contentDescription = if (featuresEnabled) "" else getString(
                    R.string.call_blocking_disabled_features
                )
            }

            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return if (item?.itemId == R.id.action_remove_call_blocking) {
                // An item counts as selected when its hashCode, widened to Long, is among the
                // multi-selector's ids, so both must be computed the same way. Hint rows are
                // dropped by the type filter. The mode is not finished here; stopActionMode or a
                // selection count of zero ends it.
                presenter.unblockNumbers(
                    callBlockingAdapter.currentList
                        .filterIsInstance<CallBlockingUi.BlockedPhoneNumberUi>()
                        .filter { callBlocking -> callBlockingAdapter.multiSelector.selectedIds.contains(callBlocking.hashCode().toLong()) }
                        .map { it.phoneNumber }
                )
                true
            } else {
                true
            }
        }

        // Returning false reports the menu as unchanged, so the invalidate() in
        // setSelectedCountText does not alter the menu.
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    }

    override fun openSearchScreen() {
        // Hands a new search fragment, with this tag, to the host callback.
        callback?.onFragmentResult(
            SearchCallBlockingFragment(),
            "SearchCallBlockingFragment"
        )
    }

    override fun onItemClick(item: CallBlockingUi.BlockedPhoneNumberUi) {
        // TODO NOT IMPLEMENT
    }

    override fun showProgress(show: Boolean) {
        binding.progress.isVisible = show
    }

    override fun onRefresh() {
        // Passes needUpdateProgress = false because the swipe layout shows its own spinner.
        presenter.loadCallBlockings(needUpdateProgress = false)
    }

    override fun showHeaderHint(show: Boolean) {
        hintAdapter.showHint = show
        // The hint adapter is notified in full after the flag changes so that its row is rebound.
        hintAdapter.notifyDataSetChanged()
    }

    override fun stopActionMode() {
        // finish() triggers onDestroyActionMode, which clears the selection.
        actionMode?.finish()
    }

    override fun setSelectedCountText(count: Int) {
        // For example, with three items selected the title reads 3 and the remove item takes the
        // plural string for 3.
        actionMode?.title = "$count"
        actionMode?.invalidate()
        removeMenuItem?.title = resources.getQuantityString(R.plurals.call_blocking_remove_number, count)
    }

    override fun showEmptyState(show: Boolean) {
        binding.emptyState.isVisible = show
    }

    override fun onSelectionChanged(count: Int) {
        // A count of zero closes the mode; any other count updates the title through the
        // presenter's viewState.
        if (count == 0) {
            presenter.viewState?.stopActionMode()
        } else {
            presenter.viewState?.setSelectedCountText(count)
        }
    }

    override fun onSelectionStarted() {
        presenter.viewState?.startActionMode()
    }

    override fun askPhoneNumberDialog() {
        // Inflated with no parent because the dialog supplies its own container. The binding lets
        // the positive button read the typed number.
        val v = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_call_blocking_add_number, null)
        val addNumberDialogBinding = DialogCallBlockingAddNumberBinding.bind(v)

        AlertDialog.Builder(requireContext(), R.style.CallBlockingAlertDialog).apply {
            setTitle(R.string.call_blocking_add_number_dialog_title)
            setView(v)
            setPositiveButton(getString(R.string.block_number_label)) { _, _ ->
                presenter.blockNumber(addNumberDialogBinding.inputField.text?.toString().orEmpty())
            }
            setNegativeButton(R.string.label_cancel) { dialog, _ -> dialog.dismiss() }
        }.create().show()
    }

    override fun setListEnabled(enabled: Boolean) {
        // Also enables or disables removal in an open action mode.
        binding.list.isEnabled = enabled
        removeMenuItem?.isEnabled = enabled
    }

    override fun updateRefreshingState(isRefreshing: Boolean) {
        binding.swipeToRefresh.isRefreshing = isRefreshing
    }

    override fun startActionMode() {
        if (actionMode == null) {
            // Stays null when the host is not an AppCompatActivity.
            actionMode = (activity as? AppCompatActivity)?.startSupportActionMode(actionModeCallback)
        }
    }

    override fun showToast(messageId: Int) {
        ToastExt.showToastById(requireContext(), messageId, Toast.LENGTH_LONG)
    }

    override fun setActionsEnabled(enabled: Boolean) {
        featuresEnabled = enabled
        // Rebuilds the options menu so that onCreateOptionsMenu applies the new flag.
        invalidateOptionsMenu()
    }

    override fun showUndoAction(action: () -> Unit) {
        // The undo callback comes from the presenter and runs when the snackbar action is tapped.
        SnackBarHelper(getString(R.string.call_blocking_block_successful), 0).apply {
            actionTextRes = R.string.label_undo
            actionListener = View.OnClickListener { action() }
        }.show(view)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setActivityTitle(R.string.label_call_blocking)

        binding.emptyStateButtonAdd.setOnClickListener {
            presenter.viewState.askPhoneNumberDialog()
        }

        // SHARED_STABLE_IDS uses each adapter's ids unchanged, so the hint row and the blocked
        // numbers must never share an id.
        binding.list.adapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS).build(),
            hintAdapter, callBlockingAdapter
        )

        binding.swipeToRefresh.apply {
            setColorSchemeColors(ContextUtils.getThemeColor(requireContext(), R.attr.colorAccent))
            setOnRefreshListener(this@CallBlockingsFragment)
        }
    }

    override fun showList(list: List<*>?) {
        // Items of other types are dropped, and a null list stays null.
        callBlockingAdapter.submitList(list?.filterIsInstance<CallBlockingUi>())
    }

    override fun showSearchMenu(show: Boolean) {
        searchEnabled = show
        invalidateOptionsMenu()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A failed cast is rethrown with a message naming the host, so a wrong host fails at
            // attach time.
            callback = context as ICallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ProfileFragment.ICallback and PermissionActivity")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)

        homeButtonEnabled = true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.call_blocking, menu)

        setMenuItemIcon(
            menu,
            R.id.action_search,
            R.attr.uiPrimaryMain
        )

        menu.findItem(R.id.action_search)?.apply {
            // Search stays hidden until showSearchMenu(true). It is disabled, with an explanatory
            // description, while features are off.
            isVisible = searchEnabled
            isEnabled = featuresEnabled
            contentDescription = if (featuresEnabled) "" else getString(
                R.string.call_blocking_disabled_features
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            presenter.viewState?.openSearchScreen()
        }

        // Returns false, so the selection is not reported as consumed.
        return false
    }

    override fun onDestroyView() {
        // Removes the listener so the swipe layout stops referring to this fragment once its view
        // is gone. If the binding delegate throws a NullPointerException, the layout is looked up
        // directly on the view instead.
        try {
            binding.swipeToRefresh.setOnRefreshListener(null)
        } catch (e: NullPointerException) {
            logger.warningWithMessage(e, "Can't null ui-listeners via view bindings property delegate", null)

            view?.apply {
                val layout = findViewById<SwipeRefreshLayout?>(R.id.swipe_to_refresh)

                layout?.setOnRefreshListener(null)
            }
        }

        super.onDestroyView()
    }

    override fun onItemAction(item: CallBlockingUi.BlockedPhoneNumberUi) {
        // TODO NOT IMPLEMENT
    }

    companion object
}
