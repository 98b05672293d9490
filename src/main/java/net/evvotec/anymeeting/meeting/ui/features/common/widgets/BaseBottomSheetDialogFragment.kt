/*
 * Hosts a view binding supplied by a subclass inside a shared container with rounded top corners,
 * then shapes the window around it. On phones the standard bottom-sheet dialog is used. In
 * landscape the sheet takes a width from a dimension resource. After the first layout pass the
 * sheet is forced fully expanded, and a swipe to hidden is reported through
 * onBottomSheetSwipedDown. On tablets a plain AppCompatDialog is created instead, and its
 * container gets a fixed width with wrapped height. The creation overrides are final, so
 * subclasses customise only through binding and the swipe hook.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.android.isTablet
import net.evvotec.anymeeting.extensions.ui.applyCornerRadius

/**
 * Base fragment for bottom sheet dialogs.
 * The content container has rounded corners on top; in landscape mode the sheet
 * gets a fixed width. For tablets a plain dialog is used instead.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Read in onCreateView, so it must already be inflated by then; when it or its root is null,
     * the container is returned empty.
     */
    abstract val binding: ViewBinding?

    @CallSuper
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog with
        // theme.
        setStyle(STYLE_NORMAL, R.style.AMBottomSheetDialogFragmentStyle)
    }

    @CallSuper
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This tablet check must agree with onViewCreated, which casts the parent's layout params
        // to LinearLayout params on tablets and to CoordinatorLayout params otherwise.
        return if (isTablet) {
            AppCompatDialog(requireContext(), theme)
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    @CallSuper
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val baseContainer = inflater.inflate(
            R.layout.dialog_base_container,
            container,
            false
        ) as ViewGroup
        binding?.root?.let {
            baseContainer.addView(it)
        }
        baseContainer.applyCornerRadius(topRadiusRes = R.dimen.dialog_bottom_corner_radius)

        return baseContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The immediate parent is the dialog's own sheet container; it is made transparent so the
        // rounded corners of the inner container show through.
        val dialogContainer = view.parent as View
        dialogContainer.setBackgroundColor(Color.TRANSPARENT)

        if (isTablet) {
            dialogContainer.run {
                (this.layoutParams as LinearLayout.LayoutParams).apply {
                    // Width and height are written into the parent's existing layout params
                    // object.
                    width = resources.getDimensionPixelSize(R.dimen.dialog_tablet_width)
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        } else {
            // Portrait keeps the default width, and any other orientation value falls into the
            // empty branch.
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    // do nothing, use default window size
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    // force landscape size
                    (dialogContainer.layoutParams as CoordinatorLayout.LayoutParams).run {
                        width = resources.getDimensionPixelSize(R.dimen.dialog_landscape_width)
                        // apply to dialog container
                        dialogContainer.layoutParams = this
                    }
                }
                else -> { }
            }

            // expand the sheet fully once it has been laid out
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the expansion setup runs once, on the first layout pass,
                    // and callbacks never stack up on later passes.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // BottomSheetBehavior.from throws if the parent's layout params carry no
                    // BottomSheetBehavior, so this sits in the non-tablet branch, where the
                    // bottom-sheet dialog is created.
                    val dialog = BottomSheetBehavior.from(view.parent as View)
                    dialog.state = BottomSheetBehavior.STATE_EXPANDED
                    // With skipCollapsed set, dragging down from expanded goes straight to hidden
                    // instead of stopping at the collapsed height, and reaching hidden is what
                    // triggers the callback below.
                    dialog.skipCollapsed = true
                    BottomSheetBehavior.from(view.parent as View)
                        .addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                    // Fires on each transition into STATE_HIDDEN, whether it comes
                                    // from a drag or is set in code.
                                    onBottomSheetSwipedDown()
                                }
                            }

                            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                        })
                }
            })
        }
    }

    /**
     * Empty by default; it is only called on phones, because the callback is registered only in
     * the non-tablet branch.
     */
    open fun onBottomSheetSwipedDown() {}
}
