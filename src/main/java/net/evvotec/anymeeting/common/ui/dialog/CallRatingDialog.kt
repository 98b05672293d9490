package net.evvotec.anymeeting.common.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.data.model.CallRatingData
import net.evvotec.anymeeting.extensions.android.startActivityOrToast

/**
 * Offers the problem report page for the meeting just rated; accepting opens it in the browser
 * with the meeting's id and the user's email as query parameters.
 */
class CallRatingDialog : DialogFragment() {

    companion object {
        private const val ARG_URL = "arg_report_url"

        /** Null (no dialog) without a report page address or without the meeting's rating data. */
        fun newInstance(reportProblemBaseUrl: String?, callRatingData: Any?): CallRatingDialog? {
            val data = callRatingData as? CallRatingData ?: return null
            val url = reportProblemBaseUrl ?: return null
            return CallRatingDialog().apply {
                arguments = bundleOf(ARG_URL to reportUrl(url, data).toString())
            }
        }

        internal fun reportUrl(baseUrl: String, data: CallRatingData): Uri =
            Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("meetingId", data.meetingId)
                .appendQueryParameter("email", data.email)
                .build()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val url = requireArguments().getString(ARG_URL)
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.button_problem_report)
            .setMessage(R.string.call_rating_report_message)
            .setPositiveButton(R.string.call_rating_report_open) { _, _ ->
                requireContext().startActivityOrToast(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
