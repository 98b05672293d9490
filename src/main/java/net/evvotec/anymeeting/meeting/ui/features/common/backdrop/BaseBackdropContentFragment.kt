/*
 * Hosts a fragment inside a BackdropContainerLayout and gives it a second lifecycle,
 * BackdropLifecycleOwner, which follows the view lifecycle only while the backdrop is expanded and
 * is held at CREATED otherwise. onCreateView builds that owner, and onViewCreated syncs it with
 * the container's expanded state, registers the fragment as a container listener and hooks scroll
 * listeners onto scrollable children so the container learns whether the content sits at its top.
 * onBackdropExpandedChanged then pushes each expand or collapse into the owner, and onDestroyView
 * undoes the registration and drops the owner.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.backdrop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.extensions.android.isLandscape
import net.evvotec.anymeeting.extensions.android.isTablet
import net.evvotec.anymeeting.extensions.ui.InsetsCallbackListener
import net.evvotec.anymeeting.extensions.ui.hideKeyboard

abstract class BaseBackdropContentFragment : BaseFragment(), BackdropContainerLayout.Listener {

    private var backdropOwner: BackdropLifecycleOwner? = null

    /**
     * Kept on the fragment rather than the view, so after a view is recreated the last known top
     * state is replayed to the container before any new scroll happens.
     */
    private var childAtTop = true

    final override fun onBackdropSlide(progress: Float) {}

    final override fun onBackdropSettled() {}

    final override fun onBackdropProgress(progress: Float, backdropHeight: Int) {}

    /**
     * Collapsing clears focus from the content; the owner is recomputed only when the flag really
     * changes, so a repeated call with the same value does nothing.
     */
    final override fun onBackdropExpandedChanged(expanded: Boolean) {
        if (!expanded) {
            view?.clearFocus()
        }
        backdropOwner?.run {
            if (isBackdropVisible != expanded) {
                isBackdropVisible = expanded
                onViewLifecycleEvent()
            }
        }
    }

    /**
     * Returns null when there is no view yet or when no ancestor is a BackdropContainerLayout.
     */
    private fun findBackdropContainer(): BackdropContainerLayout? {
        var parent: ViewParent? = view?.parent
        while (parent != null && parent !is BackdropContainerLayout) {
            parent = parent.parent
        }
        return parent as? BackdropContainerLayout
    }

    protected val backdropLifecycleOwner: BackdropLifecycleOwner
        get() = requireBackdropLifecycleOwner()

    /**
     * Throws IllegalStateException whenever no owner exists, that is before onCreateView or after
     * onDestroyView.
     */
    fun requireBackdropLifecycleOwner(): BackdropLifecycleOwner {
            return backdropOwner ?: throw IllegalStateException(
                "Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before" +
                    " onCreateView() or after onDestroyView()"
            )
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreateView is final, so this owner always exists before the view does; the view itself
        // still comes from BaseFragment.
        backdropOwner = BackdropLifecycleOwner(viewLifecycleOwner)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the fragment from the container and detaches the owner from the view lifecycle
        // before dropping it, so the next view gets a fresh owner.
        findBackdropContainer()?.listeners?.remove(this)
        backdropOwner?.let {
            it.viewLifecycleOwner.lifecycle.removeObserver(it)
        }
        backdropOwner = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The owner starts hidden, so it is set to the container's current state at once instead
        // of waiting for the next expand event.
        findBackdropContainer()?.also { container ->
            backdropOwner?.run {
                container.isExpanded().let {
                    if (isBackdropVisible != it) {
                        isBackdropVisible = it
                        onViewLifecycleEvent()
                    }
                }
            }

            // Defaults the container to not at top; if no direct child is a ScrollView or
            // RecyclerView, false stays in place.
            container.setChildScrollLimitState(childAtTop = false)
            container.listeners.add(this)

            if (view is ViewGroup) {
                val scrollLimitCallback = { childAtTop: Boolean ->
                    container.setChildScrollLimitState(childAtTop)
                }

                // Only direct children are checked, so a scroll view nested deeper gets no
                // listener; each match reports the stored state now and then on every scroll
                // change.
                for (i in 0 until view.childCount) {
                    view.getChildAt(i).let { child ->
                        if (child is ScrollView || child is RecyclerView) {
                            scrollLimitCallback(childAtTop)
                            child.setOnScrollChangeListener(
                                BackdropScrollListener {
                                    childAtTop = it
                                    scrollLimitCallback(childAtTop)
                                }
                            )
                        }
                    }
                }
            }
        }

        // In landscape the toolbar shows only when the value passed by InsetsCallbackListener is
        // zero or less, or on a tablet.
        if (context?.isLandscape == true) {
            view.setOnApplyWindowInsetsListener(
                InsetsCallbackListener {
                    setToolbarVisible(it <= 0 || isTablet)
                }
            )
        }
    }

    /**
     * When hidden the state is capped at CREATED: a RESUMED view gives CREATED, while a view still
     * at INITIALIZED or DESTROYED passes its state through unchanged.
     */
    class BackdropLifecycleOwner(val viewLifecycleOwner: LifecycleOwner) :
        LifecycleOwner,
        LifecycleObserver {

        private val registry = LifecycleRegistry(this)

        override val lifecycle: Lifecycle get() = registry

        var isBackdropVisible = false

        init {
            viewLifecycleOwner.lifecycle.addObserver(this)
        }

        /**
         * Runs for every view lifecycle event through ON_ANY, and is also called directly by the
         * fragment after isBackdropVisible changes.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        fun onViewLifecycleEvent() {
            registry.currentState = if (isBackdropVisible) {
                viewLifecycleOwner.lifecycle.currentState
            } else {
                if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    Lifecycle.State.CREATED
                } else {
                    viewLifecycleOwner.lifecycle.currentState
                }
            }
        }
    }
}
