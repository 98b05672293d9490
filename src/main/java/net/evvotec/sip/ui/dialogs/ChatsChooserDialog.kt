/*
 * Shows a bottom-sheet list of chats with a search field, so that an intent passed under
 * "arg_attachment_intent" can be sent to the chosen chat. The presenter receives the search text
 * events and drives the view through the IChatsChooserView methods: list data, visibility of the
 * list, empty view and clear button, the keyboard, and expanding the sheet. onCreateDialog wires
 * the binding and listeners before the BottomSheetDialog exists. The sheet behavior is only known
 * after the dialog is first shown, so expandView has no effect before then. Row taps reach
 * onChatClicked only between onStart and onStop, when the adapter callback is set.
 */
package net.evvotec.sip.ui.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.dialogFragmentViewBinding
import com.arellomobile.mvp.MvpAppCompatDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.widget.textChangeEvents
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ChatsChooserLayoutBinding
import net.evvotec.sip.di.application.user.HasUserComponent
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.di.application.user.main.MainModule
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.adapters.chatschooser.ChatsChooserAdapter
import net.evvotec.sip.ui.mvp.model.chat.UiChatDisplayInfo
import net.evvotec.sip.ui.mvp.presenters.ChatsChooserPresenter
import net.evvotec.sip.ui.mvp.views.IChatsChooserView
import net.evvotec.sip.utils.ui.UIUtils
import net.evvotec.sip.utils.ui.setViewVisible
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

class ChatsChooserDialog : MvpAppCompatDialogFragment(), IChatsChooserView,
    ChatsChooserAdapter.ICallback {

    /**
     * Assigned by the bind method of ChatsChooserDialog$$PresentersBinder; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: ChatsChooserPresenter

    val logger: Logger = LoggerFactory.getLogger(AppSoftwareLevel.UI.View, AppFeature.User.Messaging)

    /**
     * Each read builds a new MainComponent from the activity's user component. It is null when the
     * activity is not a HasUserComponent or has no user component, and then the inject calls are
     * skipped.
     */
    val mainComponent: MainComponent?
        get() = (activity as? HasUserComponent)?.userComponent?.createMainComponent(MainModule())

    private val adapter: ChatsChooserAdapter by lazy { ChatsChooserAdapter() }

    // The layout is inflated here because the dialog sets its own content view; it is bound in
    // onCreateDialog, before the dialog has a view.
    private val binding: ChatsChooserLayoutBinding by dialogFragmentViewBinding({}, { fragment: ChatsChooserDialog ->
        ChatsChooserLayoutBinding.bind(LayoutInflater.from(fragment.requireContext()).inflate(
            R.layout.chats_chooser_layout,
            fragment.parentFragment?.view as? ViewGroup,
            false
        ))
    }, false)

    /**
     * Set in the dialog's show listener, so it stays null until the sheet is first shown.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun expandView() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun setClearSearchVisible(visible: Boolean) {
        setViewVisible(binding.toolbarSearchLayout.clearButton, visible)
    }

    /**
     * Does nothing when no attachment intent was passed. Otherwise the intent from the arguments
     * is pointed at ChatActivity and carries the chat's jid under "arg_chat_jid". It is then
     * started, and the dialog is closed through the presenter's view state.
     */
    override fun onChatClicked(info: UiChatDisplayInfo) {
        arguments?.getParcelable<Intent>("arg_attachment_intent")?.let {
            val presenter = mPresenter
            it.setClass(presenter.context, ChatActivity::class.java)
            it.putExtra("arg_chat_jid", info.jid)
            presenter.viewState.startChatIntent(it)
            presenter.viewState.closeFragment()
        }
    }

    override fun setKeyboardShown(visible: Boolean) {
        UIUtils.toggleKeyboard(binding.toolbarSearchLayout.searchEditText, visible, !visible)
    }

    override fun setData(data: List<*>?) {
        // A null list gives an empty adapter, and entries that are not UiChatDisplayInfo are
        // dropped. The whole list is then redrawn.
        adapter.items = data.orEmpty().filterIsInstance<UiChatDisplayInfo>()
        adapter.notifyDataSetChanged()
    }

    override fun startChatIntent(intent: Intent?) {
        intent?.let { activity?.startActivity(it) }
    }

    override fun closeFragment() = dismiss()

    override fun clearSearch() {
        binding.toolbarSearchLayout.searchEditText.setText(null)
    }

    override fun setListVisible(visible: Boolean) {
        setViewVisible(binding.recycleView, visible)
    }

    override fun setEmptyViewVisible(visible: Boolean) {
        setViewVisible(binding.empty, visible)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainComponent?.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        val themedContext = requireContext()
        // Injects again here with another component freshly built by mainComponent.
        mainComponent?.inject(this)
        binding.toolbarSearchLayout.toolbar.navigationIcon = null
        binding.toolbarSearchLayout.clearButton.setOnClickListener { mPresenter.clearSearch() }
        binding.toolbarSearchLayout.searchEditText.setHint(R.string.chats_chooser_hint)
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.adapter = adapter
        // The fast scroller is attached only after the adapter is set, so it tracks the populated
        // list.
        binding.recycleViewFastScroll.setRecyclerView(binding.recycleView)
        // textChangeEvents emits the current text on subscribe, so the presenter sees the initial empty
        // query too.
        mPresenter.listenMessageField(binding.toolbarSearchLayout.searchEditText.textChangeEvents())
        binding.toolbarSearchLayout.searchEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                setKeyboardShown(hasFocus)
            }
        // The root is inflated without a parent (see binding), so the BottomSheetDialog becomes
        // its parent through setContentView.
        val rootView = binding.root

        val dialog =
            BottomSheetDialog(themedContext, R.style.BottomSheetDialogTheme).apply {
                setContentView(rootView)
                // The bottom sheet view is the parent that the BottomSheetDialog wraps around
                // rootView. It exists only once the dialog is shown, which is why the behavior and
                // its callback are attached here rather than earlier.
                setOnShowListener {
                    (rootView.parent as? View)?.let { parent ->
                        bottomSheetBehavior = BottomSheetBehavior.from(parent)
                        bottomSheetBehavior?.addBottomSheetCallback(
                            ChatsChooserDialogSheetCallback(this@ChatsChooserDialog)
                        )
                    }
                }
            }

        return dialog
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard on every pause so it does not stay open over another screen.
        setKeyboardShown(false)
    }

    override fun onStart() {
        super.onStart()
        adapter.callback = this
    }

    override fun onStop() {
        super.onStop()
        // Cleared on stop so a tap on a row cannot start a chat while the dialog is not started.
        adapter.callback = null
    }

    companion object
}
