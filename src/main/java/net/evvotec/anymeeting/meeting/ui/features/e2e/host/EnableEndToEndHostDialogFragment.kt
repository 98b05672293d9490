/*
 * Runs the bottom-sheet dialog where a host turns on end-to-end encryption. It moves through three
 * screens: information, key entry, and a success screen with share and copy. Taps on close, next
 * and copy, and the keyboard's done action, go to EnableEndToEndHostViewModel. The fragment
 * redraws itself from that view model's LiveData values and one-shot events. The dialogState
 * observer swaps the layout for each state, collapsing and fading views, and hands the last
 * fade-in to FadeInEnterKeyDescription or FadeInSuccessDescription, which reach back into this
 * fragment's binding.
 */
package net.evvotec.anymeeting.meeting.ui.features.e2e.host

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.EditorInfo

import androidx.core.view.isVisible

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
import net.evvotec.anymeeting.extensions.ui.animateFade
import net.evvotec.anymeeting.extensions.ui.animateFadeThen
import net.evvotec.anymeeting.extensions.ui.linkScrollView
import net.evvotec.anymeeting.extensions.ui.setDimen
import net.evvotec.anymeeting.meeting.databinding.DialogE2eeEnableHostFlowBinding
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError
import net.evvotec.anymeeting.meeting.ui.features.common.widgets.BaseBottomSheetDialogFragment
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels

class EnableEndToEndHostDialogFragment : BaseBottomSheetDialogFragment() {

    // region binding
    override val binding: DialogE2eeEnableHostFlowBinding? by FragmentViewBindingProperty(DialogE2eeEnableHostFlowBinding::inflate)
    // endregion

    // region ViewModel
    private val viewModel by injectableFragmentViewModels<EnableEndToEndHostViewModel>()
    // endregion

    // region colors
    private var errorColor: Int = Color.RED
    /**
     * These are fallbacks until onViewCreated reads the resource colors; the isKeyTooShort
     * observer chooses between them for the error text.
     */
    private var disabledColor: Int = Color.GRAY
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Colors are read here, once the fragment has a context, and before any observer below can
        // use them.
        errorColor = requireContext().getColor(R.color.text_error)
        disabledColor = requireContext().getColor(R.color.text_disabled)

        val isLandscapeLayout = requireContext().isLandscape

        val currentGravity = textGravity

        binding?.apply {
            // Only a phone in landscape hides the image and adds a bottom margin to the title; a
            // tablet in landscape keeps the portrait look.
            val isPhoneLandscape = isLandscapeLayout && !isTablet

            image.isVisible = !isPhoneLandscape

            title.apply {
                gravity = currentGravity
                if (isPhoneLandscape) {
                    setDimen(bottomMargin = R.dimen.space_24)
                }
            }
            descInfo1.gravity = currentGravity
            descEnterKey.gravity = currentGravity
        }

        binding?.apply {
            btnClose.setOnClickListener {
                // A NEGATIVE result is set under the "dialog_enable_e2ee" key before dismissing,
                // so a listener for that key sees the dialog was closed.
                setDialogResult("dialog_enable_e2ee", DialogActionType.NEGATIVE) {}
                dismiss()
            }

            btnNext.binding.root.setOnClickListener {
                val enteredKey = keyInputEditText.text.toString()
                // The view model decides what this tap means, because the same button reads
                // enable, apply or share depending on dialogState.
                viewModel.onNextClicked(enteredKey)
            }

            keyInputEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { /* not needed */ }
                override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { /* not needed */ }

                override fun afterTextChanged(s: Editable?) {
                    s.toString()
                    // Any edit clears the too-short flag, and its observer turns the error text
                    // back to the disabled color; postValue delivers that change asynchronously.
                    viewModel.isKeyTooShort.postValue(false)
                }
            })

            keyInputEditText.setOnEditorActionListener { _, actionId, _ ->
                var handled = false
                // Done acts as a tap on Next only while input is enabled; returning false in every
                // other case leaves the action to the system.
                if (actionId == EditorInfo.IME_ACTION_DONE &&
                    viewModel.isInputEnabled.value == true) {
                    btnNext.binding.root.performClick()
                    handled = true
                }
                handled
            }

            keyInfoCopy.setOnClickListener {
                val enteredKey = keyInputEditText.text.toString()
                viewModel.onCopyKeyClicked(enteredKey)
            }

            scrollView.linkScrollView(keyInputArea)
        }

        with(viewModel) {
            // While this is true the button shows progress; the label becomes INVISIBLE rather
            // than GONE, so the button keeps its size.
            isKeyCreated.observe(viewLifecycleOwner) { isLoading ->
                binding?.btnNext?.apply {
                    setProgressVisibility(isLoading)
                    binding.textView.visibility = if (!isLoading) View.VISIBLE else View.INVISIBLE
                }
            }

            isKeyTooShort.observe(viewLifecycleOwner) { visible ->
                val textColor = if (visible) errorColor else disabledColor
                binding?.keyInputError?.setTextColor(textColor)
            }

            keyHint.observe(viewLifecycleOwner) { hint ->
                binding?.keyInputEditText?.hint = hint.resolve(context)
            }

            isInputEnabled.observe(viewLifecycleOwner) { isEnabled ->
                binding?.keyInputEditText?.isEnabled = isEnabled
            }

            // A failed request always stops the progress first. INVALID_KEY re-enables input and
            // flags the key. NO_INTERNET_CONNECTION re-enables input, clears the flag and shows a
            // toast through enableResult. Any other type leaves the input as it was.
            requestError.observeEvent(viewLifecycleOwner) { requestError ->

                isKeyCreated.postValue(false)

                when (requestError.type) {
                    RequestError.Type.INVALID_KEY -> {
                        isInputEnabled.value = true
                        isKeyTooShort.value = true
                    }
                    RequestError.Type.NO_INTERNET_CONNECTION -> {
                        isInputEnabled.value = true
                        isKeyTooShort.value = false
                        enableResult.value = Event(R.string.error_no_connection)
                    }
                    else -> { /* not needed */ }
                }
            }

            shareKeyEvent.observeEvent(viewLifecycleOwner) { key ->
                context?.shareTextWithDefaultTitle(text = key)
            }

            copyKeyEvent.observeEvent(viewLifecycleOwner) { key ->
                context?.copyToClipboard(key, body = key)
                context?.showToast(getString(R.string.profile_toast_copied))
            }

            keyWarningEvent.observeEvent(viewLifecycleOwner) { warning ->
                context?.showToast(warning)
            }

            // Each state sets visibility, text and image in full, so the screen does not depend on
            // the state that came before it.
            dialogState.observe(viewLifecycleOwner) { state ->
                binding?.apply {
                    when (state) {
                        DialogState.DEFAULT -> {
                            image.setImageResource(R.drawable.ic_end_to_end_icon_rounded_big)
                            keyInputEditText.isEnabled = true
                            btnNext.setText(R.string.dialog_e2ee_info_enable)
                            title.setText(R.string.dialog_e2ee_info_title)
                            descInfoLayout.isVisible = true
                            // INVISIBLE keeps these descriptions in the layout, so later states
                            // only have to fade them in.
                            descEnterKey.visibility = View.INVISIBLE
                            descSuccess.visibility = View.INVISIBLE
                            descInfo1.isVisible = true
                            descInfo1.gravity = Gravity.START
                            descInfoLayout.isVisible = true
                            keyInputError.isVisible = false
                            keyInfoCopy.isVisible = false
                            keyInputEditText.visibility = View.GONE
                            keyInputEditText.visibility = View.GONE
                        }
                        DialogState.CREATING -> {
                            image.setImageResource(R.drawable.ic_end_to_end_icon_rounded_big)
                            keyInputEditText.isEnabled = true
                            btnNext.setText(R.string.label_apply)
                            title.setText(R.string.dialog_e2ee_info_title)
                            descEnterKey.gravity = textGravity
                            keyInputError.isVisible = true
                            keyInfoCopy.isVisible = false
                            keyInputEditText.visibility = View.VISIBLE
                            keyInputEditText.animateFade()
                            // The info block shrinks to zero height while descInfo1 fades out;
                            // once that fade ends, FadeInEnterKeyDescription reveals descEnterKey.
                            collapseView(descInfoLayout)
                            descInfo1.animateFadeThen(then = FadeInEnterKeyDescription(this@EnableEndToEndHostDialogFragment))
                        }
                        DialogState.CREATED -> {
                            // Editing is turned off, so the created key can only be copied or
                            // shared.
                            keyInputEditText.isEnabled = false
                            btnNext.setText(R.string.label_share)
                            descInfoLayout.isVisible = false
                            title.setText(R.string.dialog_e2ee_enter_key_success_title)
                            image.setImageResource(R.drawable.ic_end_to_end_success_rounded_big)
                            descSuccess.gravity = textGravity
                            keyInputError.isVisible = false
                            keyInfoCopy.isVisible = true
                            keyInputEditText.visibility = View.VISIBLE
                            // descEnterKey is collapsed and faded out, and
                            // FadeInSuccessDescription then shows descSuccess in its place.
                            collapseView(descEnterKey)
                            descEnterKey.animateFadeThen(then = FadeInSuccessDescription(this@EnableEndToEndHostDialogFragment))
                        }
                    }
                }
            }

            enableResult.observeEvent(viewLifecycleOwner) { messageRes ->
                context?.showToast(getString(messageRes))
            }
        }
    }

    // region animation
    private fun collapseView(view: View) {
        // The height animates from the measured height to 0 over 300 ms, speeding up as it goes.
        // If the view was never measured, this runs from 0 to 0. Nothing here restores the height
        // afterwards.
        val anim = ValueAnimator.ofInt(view.measuredHeight, 0)

        anim.addUpdateListener { animation ->
            view.layoutParams.height = animation.animatedValue as Int
            view.requestLayout()
        }
        anim.duration = 300
        anim.interpolator = AccelerateInterpolator()
        anim.start()
    }
    // endregion

    // region gravity
    private val textGravity: Int
        get() = if (context.isLandscape && !isTablet) {
            Gravity.START
        } else {
            Gravity.CENTER_HORIZONTAL
        }
    // endregion

    companion object
}
