/*
 * Lists forwarded voicemails, showing the recipient, the sender and the date and time for each
 * one. The voicemails array is the only data source; position indexes it directly, and each row is
 * filled from one ForwardedVoicemail.
 */
package net.evvotec.sip.ui.adapters.fwdvoicemail

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.VoicemailLayoutBinding
import net.evvotec.sip.ui.mvp.model.fwdvoicemail.ForwardedVoicemail
import net.evvotec.sipdata.utils.phone.PhoneUtils
import net.evvotec.sipdata.utils.time.TimeUtils

class ForwardedVoicemailsAdapter : RecyclerView.Adapter<ForwardedVoicemailsAdapter.ViewHolder>() {

    /**
     * Assigning a new array does not notify the adapter; whoever assigns it must trigger the
     * refresh.
     */
    var voicemails: Array<ForwardedVoicemail> = arrayOf()

    override fun getItemCount() = voicemails.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val voicemail = voicemails[position]
        with(holder.binding) {
            // The subtitle is shown only when a recipient exists; otherwise it is GONE, so a
            // reused row never keeps an old recipient.
            voicemail.to?.let {
                subtitleText.visibility = View.VISIBLE
                subtitleText.text = subtitleText.resources.getString(R.string.voicemail_to, it)
            } ?: run {
                subtitleText.visibility = View.GONE
            }

            // The sender falls back from name, to a phone number that passes isValidNumber, to the
            // unknown-contact label.
            val sender = voicemail.from ?: voicemail.phoneNumber.takeIf(PhoneUtils::isValidNumber)
            ?: titleText.resources.getString(R.string.label_unknown_contact)

            titleText.text = titleText.resources.getString(R.string.voicemail_from, sender)

            // Reading date inside the isoSecondsFormat scope yields the epoch-millisecond value
            // that DateUtils.formatDateTime takes.
            val datetime = with(TimeUtils.isoSecondsFormat) { voicemail.date }
            footerText.text =
                DateUtils.formatDateTime(
                    footerText.context,
                    datetime,
                    DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE
                )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            VoicemailLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )


    class ViewHolder(val binding: VoicemailLayoutBinding) : RecyclerView.ViewHolder(binding.root)

}
