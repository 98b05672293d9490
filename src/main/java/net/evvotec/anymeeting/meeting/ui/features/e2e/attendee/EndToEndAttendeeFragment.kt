/*
 * Screen where the user types a key and submits it to the view model, or leaves the meeting
 * instead. User actions go straight to the view model, and LiveData it exposes drives the UI back:
 * the error label, whether the input is enabled, the button spinner, toasts, and closing the
 * screen. Request errors are mapped here, in the fragment, into writes to the view model's state,
 * which the observers then render.
 */
package net.evvotec.anymeeting.meeting.ui.features.e2e.attendee

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.findNavControllerOrNull
import net.evvotec.anymeeting.extensions.android.showTopToast
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.meeting.databinding.FragmentEndToEndAttendeeBinding
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError.Type
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels

class EndToEndAttendeeFragment : BaseFragment() {

    /**
     * The binding is nullable, so each use goes through a null check and does nothing once the
     * view is gone.
     */
    override val binding by FragmentViewBindingProperty(FragmentEndToEndAttendeeBinding::inflate)

    private val viewModel by injectableFragmentViewModels<EndToEndAttendeeViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press quits the meeting rather than popping the screen; tying the callback to
        // viewLifecycleOwner removes it when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.meetingInteractor.quitMeeting(false)
            }
        })

        binding?.apply {
            leaveMeeting.setOnClickListener {
                viewModel.meetingInteractor.quitMeeting(false)
            }

            // Keep the input area's state in sync with whether the info above it can still scroll
            infoScrollView.setOnScrollChangeListener { _, _, _, _, _ ->
                inputArea.isSelected = infoScrollView.canScrollVertically(1)
            }
            // A layout change can alter scrollability without any scroll event firing, so the same
            // check runs here too.
            infoScrollView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                inputArea.isSelected = infoScrollView.canScrollVertically(1)
            }

            // The click listener is set on the root of the button's inner binding.
            submitBtn.binding.root.setOnClickListener {
                viewModel.submitKey(keyInputEditText.text.toString())
            }

            keyInputEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Any edit clears the too-short error; postValue applies it on the main thread
                    // later rather than at once.
                    viewModel.isKeyTooShort.postValue(false)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
            // Any editor action submits; returning true consumes the action so default handling
            // does not also run.
            keyInputEditText.setOnEditorActionListener { _, _, _ ->
                viewModel.submitKey(keyInputEditText.text.toString())
                true
            }
        }

        viewModel.isSubmitting.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.isKeyTooShort.observe(viewLifecycleOwner) {
            val binding = binding ?: return@observe
            binding.inputKeyError.isVisible = it
        }
        viewModel.canEditKey.observe(viewLifecycleOwner) {
            val binding = binding ?: return@observe
            binding.keyInputEditText.isEnabled = it
        }
        // Inclusive pop removes this screen itself; nothing happens if no NavController is found.
        viewModel.closeEvent.observeEvent(viewLifecycleOwner) {
            findNavControllerOrNull()
                ?.popBackStack(R.id.endToEndAttendeeFragment, true)
        }
        viewModel.submitResult.observeEvent(viewLifecycleOwner) {
            context?.showTopToast(it)
        }
        // Submitting is cleared by posting, while the other values are set synchronously.
        // INVALID_KEY re-enables input and shows the error label. No internet re-enables input,
        // hides the label and emits a toast through submitResult. Any other type only stops the
        // loading state.
        viewModel.requestError.observeEvent(viewLifecycleOwner) {
            viewModel.apply {
                isSubmitting.postValue(false)
                when (it.type) {
                    Type.INVALID_KEY -> {
                        canEditKey.value = true
                        isKeyTooShort.value = true
                    }
                    Type.NO_INTERNET_CONNECTION -> {
                        canEditKey.value = true
                        isKeyTooShort.value = false
                        submitResult.value = Event(R.string.error_no_internet)
                    }
                    else -> null
                }
            }
        }
    }

    /**
     * isInvisible keeps the label's space, so the button keeps its size while the progress shows.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        binding?.submitBtn?.apply {
            setProgressVisibility(isLoading)
            binding.textView.isInvisible = isLoading
        }
    }
}
