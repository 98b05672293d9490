package net.evvotec.anymeeting.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import net.evvotec.anymeeting.common.R
import net.evvotec.anymeeting.common.ui.dialog.listenDialogResults

/**
 * Base of the module's screens: the view comes from [binding], the arguments are handed to
 * [consumeArguments] whenever the screen resumes or gets new ones, dialogs answer through
 * [DialogCallback], and a toolbar with the id "toolbar" in the layout is set up by [initToolbar].
 */
abstract class BaseFragment : Fragment(), DialogCallback {

    open val binding: ViewBinding? = null

    /**
     * The name this screen is reported under, if any.
     */
    open val analyticScreenName: String? = null

    private var toolbar: Toolbar? = null
    private var alwaysShowToolbarIcon = false
    private var titleVisible = false
    private var title: CharSequence? = null
    @DrawableRes
    private var toolbarIcon: Int? = R.drawable.ic_toolbar_back

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listenDialogResults(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding?.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationOnClickListener { onToolbarIconClicked() }
            setOnMenuItemClickListener { onOptionsItemSelected(it) }
            onCreateOptionsMenu(menu, requireActivity().menuInflater)
        }
        initToolbar()
        updateToolbarIcon()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolbar = null
    }

    override fun onResume() {
        super.onResume()
        arguments?.let { consumeArguments(it) }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (isResumed && args != null) consumeArguments(args)
    }

    /**
     * Reads this screen's arguments; called on every resume and for arguments set while resumed.
     */
    open fun consumeArguments(args: Bundle) {}

    open fun initToolbar() {}

    fun setTitle(@StringRes title: Int) {
        setTitle(getString(title))
    }

    fun setTitle(title: CharSequence?) {
        this.title = title
        toolbar?.title = title.takeIf { titleVisible }
    }

    fun setToolbarTitleVisibility(visible: Boolean) {
        titleVisible = visible
        toolbar?.title = title.takeIf { visible }
    }

    fun setSubtitle(@StringRes subtitle: Int) {
        setSubtitle(getString(subtitle))
    }

    fun setSubtitle(subtitle: CharSequence?) {
        toolbar?.subtitle = subtitle
    }

    /**
     * True when the screen handled the navigation click itself.
     */
    open fun onClickToolbarNavigation(): Boolean = false

    fun setToolbarVisible(visible: Boolean) {
        toolbar?.isVisible = visible
    }

    fun setToolbarIcon(@DrawableRes icon: Int?) {
        toolbarIcon = icon
        updateToolbarIcon()
    }

    /**
     * Shows the navigation icon even where there is nothing to go back to in this screen's graph.
     */
    fun setAlwaysShowToolbarIcon(show: Boolean) {
        alwaysShowToolbarIcon = show
        updateToolbarIcon()
    }

    fun setToolbarPaddings(end: Int?) {
        end?.let { toolbar?.updatePaddingRelative(end = it) }
    }

    private fun updateToolbarIcon() {
        val canGoBack = try {
            findNavController().previousBackStackEntry != null
        } catch (e: IllegalStateException) {
            false
        }
        toolbar?.navigationIcon = if (alwaysShowToolbarIcon || canGoBack) {
            toolbarIcon?.let { androidx.core.content.ContextCompat.getDrawable(requireContext(), it) }
        } else {
            null
        }
    }

    /**
     * Goes back in this screen's graph, or closes the dialog it stands in, or goes back in the
     * activity.
     */
    open fun onToolbarIconClicked() {
        if (onClickToolbarNavigation()) return
        val navigatedUp = try {
            findNavController().navigateUp()
        } catch (e: IllegalStateException) {
            false
        }
        if (navigatedUp) return
        var parent = parentFragment
        while (parent != null && parent !is DialogFragment) {
            parent = parent.parentFragment
        }
        if (parent is DialogFragment) {
            parent.dismiss()
        } else {
            activity?.onBackPressed()
        }
    }
}
