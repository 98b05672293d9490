/*
 * Bottom-sheet dialog that lets a host turn off end-to-end encryption and view, copy or share the
 * current key. onViewCreated lays out the views once, sends button taps to the view model and
 * observes its LiveData for loading, errors, key text, share and copy events and the enabled flag.
 * When encryption reads as disabled, it notifies the interactor, posts a POSITIVE result under
 * "dialog_disable_e2ee" and dismisses. Close posts NEGATIVE under the same key.
 */
package net.evvotec.anymeeting.meeting.ui.features.e2e.host

import android.os.Bundle
import android.view.Gravity
import android.view.View
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.DialogActionType
import net.evvotec.anymeeting.common.ui.dialog.setDialogResult
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.copyToClipboard
import net.evvotec.anymeeting.extensions.android.isLandscape
import net.evvotec.anymeeting.extensions.android.isTablet
import net.evvotec.anymeeting.extensions.android.shareTextWithDefaultTitle
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.ui.scrollToView
import net.evvotec.anymeeting.extensions.ui.setMarginsRes
import net.evvotec.anymeeting.meeting.databinding.DialogE2eeDisableHostFlowBinding
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError
import net.evvotec.anymeeting.meeting.ui.features.common.widgets.BaseBottomSheetDialogFragment
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels

class DisableEndToEndHostDialogFragment : BaseBottomSheetDialogFragment() {
    private val viewModel: DisableEndToEndHostViewModel by injectableFragmentViewModels()
    override val binding: DialogE2eeDisableHostFlowBinding? by FragmentViewBindingProperty(
        DialogE2eeDisableHostFlowBinding::inflate
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A phone in landscape (landscape and not a tablet) gets a compact layout: no image,
        // start-aligned text, a different description and a top margin on the title. A tablet in
        // landscape keeps the centred layout.
        val isLandscapeMode = requireContext().isLandscape
        val gravity = if (isLandscapeMode && !isTablet)
            Gravity.START
        else Gravity.CENTER_HORIZONTAL
        val description = if (isLandscapeMode && !isTablet)
            R.string.dialog_e2ee_enter_key_success_desc
        else R.string.dialog_e2ee_disable_desc

        binding?.apply {
            image.visibility =
                if (isLandscapeMode && !isTablet) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            title.gravity = gravity
            desc.apply {
                this.gravity = gravity
                setText(description)
            }
            if (isLandscapeMode && !isTablet) {
                title.setMarginsRes(top = R.dimen.space_24)
            }
        }

        binding?.apply {
            btnClose.setOnClickListener {
                setDialogResult("dialog_disable_e2ee", DialogActionType.NEGATIVE) { }
                dismiss()
            }

            // The listener goes on the inner root view of the custom button, not on the button
            // itself.
            btnDisable.binding.root.setOnClickListener {
                viewModel.disableEndToEnd()
            }

            btnCopy.setOnClickListener {
                viewModel.copyKey()
            }

            btnShare.setOnClickListener {
                viewModel.shareKey()
            }

            // Scrolls the sheet so the key area is in view when it opens.
            scrollView.scrollToView(keyArea)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding?.btnDisable?.run {
                setProgressVisibility(it)
                // INVISIBLE, not GONE, keeps the label's space so the button does not change size
                // while the progress shows.
                this.binding.textView.visibility = if (!it) View.VISIBLE else View.INVISIBLE
            }
        }

        viewModel.requestError.observeEvent(viewLifecycleOwner) {
            // Loading is cleared for every error type, but only NO_CONNECTION shows a message. It
            // is routed through disableResult, so the toast observer below displays it.
            viewModel.isLoading.postValue(false)
            when (it.type) {
                RequestError.Type.NO_CONNECTION -> viewModel.disableResult.value =
                    Event(R.string.error_no_connection)

                else -> Unit
            }
        }

        viewModel.shareEvent.observeEvent(viewLifecycleOwner) {
            context?.shareTextWithDefaultTitle(text = it)
        }

        viewModel.e2eeKey.observe(viewLifecycleOwner) {
            binding?.keyEditText?.apply {
                setText(it)
            }
        }

        viewModel.isEndToEndEnabled.observe(viewLifecycleOwner) {
            // Only a false value closes the dialog; true values are ignored.
            if (!it) {
                viewModel.interactor.onEndToEndDisabled()
                setDialogResult("dialog_disable_e2ee", DialogActionType.POSITIVE) { }
                dismiss()
            }
        }

        viewModel.copyEvent.observeEvent(viewLifecycleOwner) {
            context?.run {
                // The key is passed as both the clipboard label and the copied text.
                copyToClipboard(it, it)
                showToast(getString(R.string.profile_toast_copied))
            }
        }

        viewModel.disableResult.observeEvent(viewLifecycleOwner) {
            // The event carries a string resource id, which is resolved here.
            context?.showToast(getString(it))
        }
    }

    companion object
}
