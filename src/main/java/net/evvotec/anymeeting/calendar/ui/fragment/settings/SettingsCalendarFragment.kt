/*
 * Mirrors SettingsCalendarViewModel in a single settings row and forwards user actions back to it.
 * In onViewCreated the fragment observes the view model's LiveData to set the summary text, row
 * visibility and enabled state, and to show toasts, open URLs, alerts and a progress dialog. Row
 * clicks, accepted alerts and regained network are passed on to the view model. The network
 * observer is built in onAttach, resumed in onStart and paused in onStop.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.FragmentSettingsCalendarBinding
import net.evvotec.anymeeting.calendar.di.Component
import net.evvotec.anymeeting.calendar.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.calendar.ui.viewmodel.SettingsCalendarViewModel
import net.evvotec.anymeeting.common.ui.BaseNestedFragment
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.common.ui.dialog.ProgressDialogFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.common.ui.livedata.NetworkChangeObserver
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.android.startActivityOrToast
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.setTextWrapper
import net.evvotec.anymeeting.extensions.ui.showDialog

@AndroidEntryPoint
class SettingsCalendarFragment :
    BaseNestedFragment() {

    private val viewModel: SettingsCalendarViewModel by injectableFragmentViewModels()

    override val binding: FragmentSettingsCalendarBinding? by FragmentViewBindingProperty(FragmentSettingsCalendarBinding::inflate)

    private var progressDialog: ProgressDialogFragment? = null
    private var dialog: AlertDialogFragment? = null
    private var networkObserver: NetworkChangeObserver? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection is set up right after super.onAttach, before the network observer is built.
        Component.initFromFragment(this)

        // The listener only forwards network availability; the view model decides what to reload.
        networkObserver = NetworkChangeObserver(context, object : NetworkChangeObserver.Listener {
            override fun onNetworkAvailable() {
                viewModel.onNetworkAvailable()
            }
        })
    }

    /**
     * The id here is the one given to AlertDialogFragment below (alert.id, or an empty string), so
     * the view model can tell which alert was accepted.
     */
    override fun onDialogPositiveButton(id: String, data: Bundle) {
        viewModel.onAlertAccepted(id)
    }

    override fun onStart() {
        super.onStart()

        networkObserver?.onResume()
    }

    override fun onStop() {
        super.onStop()

        networkObserver?.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null event, or one whose content getContentIfNotHandled does not return, shows
        // nothing.
        viewModel.toastMessage.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { messageRes ->
                context?.showToast(getString(messageRes))
            }
        }
        viewModel.openUrl.observeEvent(viewLifecycleOwner) { url ->
            context?.startActivityOrToast(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        viewModel.summaryText.observe(viewLifecycleOwner) {
            binding?.summary?.setTextWrapper(it)
        }
        // GONE removes the whole row from layout, not just a button, so it also takes no space.
        viewModel.itemVisible.observe(viewLifecycleOwner) { showCleanButton ->
            binding?.root?.visibility = if (showCleanButton) View.VISIBLE else View.GONE
        }
        // The row stays visible but ignores clicks while work is in progress.
        viewModel.inProgress.observe(viewLifecycleOwner) { inProgress ->
            binding?.root?.isEnabled = !inProgress
        }
        viewModel.alertMessage.observeEvent(viewLifecycleOwner) { alert ->
            dialog?.dismiss()
            context?.let {
                // A missing id becomes an empty string and a missing accept button falls back to
                // the platform OK label.
                dialog = AlertDialogFragment.newInstance(
                    context = it,
                    id = alert.id ?: "",
                    message = alert.message,
                    title = alert.title,
                    acceptButton = alert.acceptButton ?: StringResourceWrapper(android.R.string.ok),
                    neutralButton = alert.neutralButton,
                    cancelButton = alert.cancelButton,
                    style = alert.style
                )
                dialog?.showDialog(this, parentFragmentManager)
            }
        }
        // Null leaves the current dialog alone; false only dismisses it; true replaces it with a
        // fresh one.
        viewModel.progressVisible.observe(viewLifecycleOwner) { showProgress ->
            showProgress ?: return@observe

            progressDialog?.dismiss()
            if (showProgress) {
                progressDialog =
                    ProgressDialogFragment.newInstance(getString(R.string.dialog_progress_loading_text))
                progressDialog?.show(parentFragmentManager, "DIALOG_TAG")
            }
        }

        // Clicks are forwarded without checks; the enabled flag set above is what blocks them
        // during progress.
        binding?.root?.setOnClickListener { viewModel.onItemClicked() }
    }
}
