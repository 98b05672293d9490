/*
 * Shows the consent screen: an agree switch that gates the accept button, an optional explanation
 * text, and an HTML description whose links point at the license agreement and privacy policy.
 * newInstance packs the URLs, app name and two flags into the fragment arguments, and
 * onViewCreated reads them back. Missing values and acceptance are both reported to the hosting
 * activity, which must implement IConsentCallback. With the in-app viewer flag set, link taps go
 * to the activity's showAgreement instead of the default link handling.
 */
package com.daldevo.gdprlibrary

import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.switchmaterial.SwitchMaterial
import net.intermedia.mobile_callscape.R

class ConsentRequestFragment : Fragment() {

    companion object {

        /**
         * Tag under which ConsentActivity adds this fragment, taken from the class's simple name.
         */
        val TAG = ConsentRequestFragment::class.simpleName

        fun newInstance(
            licenseAgreementUrl: String,
            privacyPolicyUrl: String,
            appName: String,
            detailedExplanation: Boolean,
            inAppViewer: Boolean
        ): ConsentRequestFragment {
            // Each key here must match a key read in onViewCreated; the constants resolve to the
            // same literals used there.
            val arg = Bundle().apply {
                putString(ConsentActivity.ARG_LICENSE_AGREEMENT_URL, licenseAgreementUrl)
                putString(ConsentActivity.ARG_PRIVACY_POLICY_URL, privacyPolicyUrl)
                // This literal key, not ConsentActivity.ARG_NAME_OF_RUNNING_APP, is the one
                // onViewCreated reads back.
                putString("arg_app_name", appName)
                putBoolean(ConsentActivity.ARG_DETAILED_EXPLANATION, detailedExplanation)
                putBoolean("arg_in_app_viewer", inAppViewer)
            }

            return ConsentRequestFragment().apply {
                arguments = arg
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_request_consent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val licenseAgreementUrl = arguments?.getString("arg_license_agreement_url")
        val privacyPolicyUrl = arguments?.getString("arg_privacy_policy_url")
        val appName = arguments?.getString("arg_app_name")
        // getBoolean already yields false for an absent key; the elvis covers the case where
        // arguments itself is null.
        val detailedExplanation = arguments?.getBoolean("arg_detailed_explanation") ?: false
        val inAppViewer = arguments?.getBoolean("arg_in_app_viewer") ?: false

        // Blank or missing values end the flow through the host's error callback before any views
        // are wired, so no listeners are attached.
        if (licenseAgreementUrl.isNullOrBlank() || privacyPolicyUrl.isNullOrBlank() || appName.isNullOrBlank()) {
            (requireActivity() as IConsentCallback).error("Must provide license url, privacy policy url and app name")
            return
        }

        // Button will be enabled only when the user toggles the agree switch.
        val button = requireView().findViewById<Button>(R.id.agreement_accept_button)
        // The cast throws if the host activity does not implement IConsentCallback.
        button.setOnClickListener {
            (requireActivity() as IConsentCallback).onAccepted()
        }
        val agreeSwitch = requireView().findViewById<SwitchMaterial>(R.id.agreement_switch)
        agreeSwitch.setOnCheckedChangeListener { _, isChecked ->
            button.isEnabled = isChecked
        }
        // The listener fires only on later changes, so the switch's current state must be applied
        // to the button once here.
        button.isEnabled = agreeSwitch.isChecked

        // Detailed explanation if the calling application asks for it.
        val detailedExplanationText = requireView().findViewById<TextView>(R.id.description)
        // GONE removes the text from the layout entirely rather than only hiding it.
        detailedExplanationText.visibility = if (detailedExplanation) View.VISIBLE else View.GONE

        // Make the link clickable.
        val agreementDescription = requireView().findViewById<TextView>(R.id.agreement_description)
        // The two URLs fill the string resource's format arguments in order, license agreement
        // first and privacy policy second.
        val html = getString(R.string.request_consent_agreement_description, licenseAgreementUrl, privacyPolicyUrl)
        var textSpanned: Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        if (inAppViewer) {
            val builder = SpannableStringBuilder(textSpanned)
            // Collects every URLSpan that the HTML anchors produced across the whole text.
            val urls = builder.getSpans(0, textSpanned.length, URLSpan::class.java)
            for (span in urls) {
                val linkUrl = span.url
                // Offsets come from the original text, which match the builder's because the
                // builder is a copy of it.
                val start = textSpanned.getSpanStart(span)
                val end = textSpanned.getSpanEnd(span)
                // The original span is removed first so that its default link handling does not
                // also run on a tap.
                builder.removeSpan(span)
                // The subclass keeps the URL, so the link styling remains, but a tap is routed to
                // the activity's showAgreement.
                builder.setSpan(object : URLSpan(linkUrl) {
                    override fun onClick(v: View) {
                        (requireActivity() as IConsentCallback).showAgreement(linkUrl)
                    }
                }, start, end, 0)
            }
            textSpanned = builder
        }
        agreementDescription.text = textSpanned
        // Without LinkMovementMethod, taps on the spans would not be dispatched to their onClick
        // at all.
        agreementDescription.movementMethod = LinkMovementMethod.getInstance()
    }

}
