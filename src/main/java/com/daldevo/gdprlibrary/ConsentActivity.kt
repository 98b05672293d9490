package com.daldevo.gdprlibrary

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import net.intermedia.mobile_callscape.R

/**
 * Activity used to display the required information to the user and request consent.
 */
class ConsentActivity : AppCompatActivity(), IConsentCallback {

    companion object {

        // Arguments

        const val ARG_LICENSE_AGREEMENT_URL = "arg_license_agreement_url"

        const val ARG_PRIVACY_POLICY_URL = "arg_privacy_policy_url"

        /**
         * Required, like both URL arguments; a null or blank value finishes the activity at once.
         */
        const val ARG_NAME_OF_RUNNING_APP = "arg_name_of_running_app"

        const val ARG_DETAILED_EXPLANATION = "arg_detailed_explanation"

        const val ARG_OPEN_AGREEMENT_IN_APP = "arg_open_agreement_in_app"

        // Results

        /** The user has accepted. */
        const val RESULT_OK = Activity.RESULT_OK

        /** The user has not accepted or the required input values were not filled. */
        const val RESULT_CANCELED = Activity.RESULT_CANCELED

        /** Additional result value containing the error message. */
        const val ARG_RESULT_ERROR = "arg_result_error"

    }

    /**
     * True if the license agreement and privacy policy should be opened in-app.
     */
    private var openAgreementInApp = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent)

        val licenseAgreementUrl = intent.getStringExtra(ARG_LICENSE_AGREEMENT_URL)
        val privacyPolicyUrl = intent.getStringExtra(ARG_PRIVACY_POLICY_URL)
        val appName = intent.getStringExtra(ARG_NAME_OF_RUNNING_APP)
        val detailedExplanation = intent.getBooleanExtra(ARG_DETAILED_EXPLANATION, false)
        // Kept in a field because showAgreement reads it after onCreate has returned.
        openAgreementInApp = intent.getBooleanExtra(ARG_OPEN_AGREEMENT_IN_APP, false)

        // Missing input finishes with RESULT_CANCELED and no message, so the caller gets no
        // ARG_RESULT_ERROR extra.
        if (licenseAgreementUrl.isNullOrBlank() ||
            privacyPolicyUrl.isNullOrBlank() ||
            appName.isNullOrBlank()
        ) {
            finishWithResult(null, false)
        } else {
            // Added without a back-stack entry, so a back press never removes the request screen.
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.container,
                    ConsentRequestFragment.newInstance(
                        licenseAgreementUrl, privacyPolicyUrl, appName, detailedExplanation, openAgreementInApp
                    ),
                    ConsentRequestFragment.TAG
                )
                .commit()
        }
    }

    /**
     * With no back-stack entries the press is ignored, so back cannot dismiss the consent screen;
     * it only closes an open agreement viewer.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onAccepted() {
        finishWithResult(null, true)
    }

    override fun showAgreement(url: String) {
        if (openAgreementInApp) {
            val arg = Bundle().apply {
                // This key must match the one ConsentViewAgreementFragment reads.
                putString("arg_url_to_show", url)
            }
            val fragment: Fragment = ConsentViewAgreementFragment()
            fragment.arguments = arg
            // Added over the request fragment and put on the back stack, so back returns to the
            // request.
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.container,
                    fragment,
                    ConsentViewAgreementFragment.TAG
                )
                .addToBackStack(null)
                .commit()
        } else {
            // Open in browser.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)
        }
    }

    override fun error(errorMessage: String) {
        finishWithResult(errorMessage, false)
    }

    /**
     * Finishes the [ConsentActivity] with the provided [RESULT_OK] or [RESULT_CANCELED] result.
     *
     * If an errorMessage is provided, it is returned in the result intent
     * under the [ARG_RESULT_ERROR] key.
     *
     * @param errorMessage message to be returned with the result
     * @param isOk if the [RESULT_OK] or [RESULT_CANCELED] result should be returned
     */
    private fun finishWithResult(errorMessage: String?, isOk: Boolean) {
        val result = if (isOk) RESULT_OK else RESULT_CANCELED
        // A result intent is attached only when there is an error message.
        if (errorMessage != null) {
            val intent = Intent()
            intent.putExtra(ARG_RESULT_ERROR, errorMessage)
            setResult(result, intent)
        } else {
            setResult(result)
        }

        finish()
    }

}
