/*
 * Shows a meeting's attendees as a list that can be narrowed by a text filter, with the meeting
 * details passed in under the "arg_details" key. consumeArguments hands those details to
 * MeetingAttendeesViewModel, seeds its attendee list and count, and asks it to load attendees.
 * onViewCreated then binds the adapter and the filter field. It pushes each edit of the filter
 * into the view model's searchQuery, and observes the view model's LiveData to refresh the
 * adapter's loading, error and row state, the counted title and the empty-search layout.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.isVisible
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.FragmentMeetingAttendeesBinding
import net.evvotec.anymeeting.calendar.ui.fragment.adapter.details.AttendeeListAdapter
import net.evvotec.anymeeting.calendar.ui.model.MeetingDetails
import net.evvotec.anymeeting.calendar.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.calendar.ui.viewmodel.MeetingAttendeesViewModel
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.logger.Analytics

class MeetingAttendeesFragment : BaseFragment(), AttendeeListAdapter.Listener {

    override val binding: FragmentMeetingAttendeesBinding? by FragmentViewBindingProperty(FragmentMeetingAttendeesBinding::inflate)
    private val viewModel by injectableFragmentViewModels<MeetingAttendeesViewModel>()
    private val attendeeAdapter = AttendeeListAdapter(this)

    override fun consumeArguments(args: Bundle) {
        super.consumeArguments(args)

        viewModel.run {
            // The safe cast turns a missing or differently typed argument into null. The list is
            // then seeded empty, and no count is posted.
            details = args.getSerializable("arg_details") as? MeetingDetails
            attendees.value = details?.attendees?.toList() ?: emptyList()
            // Uses postValue, so the count arrives on the main thread later, unlike the attendee
            // list set synchronously just above.
            details?.let { filterResults.postValue(it.attendeesCount) }
            loadAttendeesIfNeeded()

            // Only an explicit true picks the past-meeting event. Null details fall through to the
            // future-meeting event.
            if (details?.isHistoryMeeting == true) {
                Analytics.logEvent("Mobile App - Past Meeting Details - Open Attendees")
            } else {
                Analytics.logEvent("Mobile App - Future Meeting Details - Open Attendees")
            }
        }
    }

    /**
     * Retries with the same view-model call used when the arguments are consumed.
     */
    override fun onRetryClicked() {
        viewModel.loadAttendeesIfNeeded()
    }

    override fun initToolbar() {
        setTitle(R.string.screen_meeting_attendees)
        setToolbarTitleVisibility(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            attendeesList.adapter = attendeeAdapter
            filterEditText.run {
                // Closes the keyboard whenever the filter field loses focus. It does nothing when
                // the field gains focus.
                onFocusChangeListener = View.OnFocusChangeListener { focusedView, focused ->
                    if (!focused) {
                        hideKeyboard(focusedView)
                    }
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        viewModel.run {
                            val query = s.toString()
                            // The query is trimmed, but isTyped checks the raw text. Typing a
                            // single space stores an empty query yet still sets isTyped. Nothing
                            // here ever clears it.
                            searchQuery.value = query.trim()
                            if (query.isNotEmpty()) isTyped = true
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
                setOnEditorActionListener(
                    TextView.OnEditorActionListener { textView, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            hideKeyboard(textView)
                            return@OnEditorActionListener true
                        }
                        false
                    }
                )
            }
        }

        viewModel.run {
            // Loading and error states are flags on the adapter itself. Each change forces a full
            // rebind so the list can redraw its state rows.
            progressVisible.observe(viewLifecycleOwner) {
                attendeeAdapter.run {
                    isLoading = it
                    notifyDataSetChanged()
                }
            }

            errorVisible.observe(viewLifecycleOwner) {
                attendeeAdapter.run {
                    hasError = it
                    notifyDataSetChanged()
                }
            }

            filterResults.observe(viewLifecycleOwner) {
                // Formats the count into the title resource. For example, a count of 12 is passed
                // in as the string "12".
                setTitle(getString(R.string.screen_meeting_attendees_counter, it.toString()))
            }

            filteredAttendees.observe(viewLifecycleOwner) {
                attendeeAdapter.run {
                    attendees = it
                    notifyDataSetChanged()
                }

                // The empty-search layout follows the filtered list alone. An empty list shows it
                // even while loading or after an error.
                binding?.emptySearchLayout?.root?.isVisible = it.isEmpty()
            }

            errorEvent.observeEvent(viewLifecycleOwner) {
                // Skipped when the fragment has no context at that moment.
                context?.showToast(it)
            }
        }
    }

    // Hides the soft keyboard shown for the given view.
    private fun hideKeyboard(target: View) {
        // A null or unexpected service result skips hiding rather than throwing.
        val inputMethodManager = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(target.windowToken, 0)
    }

}
