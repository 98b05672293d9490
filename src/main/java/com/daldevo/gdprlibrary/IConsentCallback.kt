package com.daldevo.gdprlibrary

/**
 * Implemented by the activity hosting the consent fragments; they cast requireActivity() to it.
 */
interface IConsentCallback {

    /**
     * User accepted provided license agreement.
     */
    fun onAccepted()

    /**
     * Show agreement web page.
     * Will be shown in-app only in case [ConsentActivity.ARG_OPEN_AGREEMENT_IN_APP] is set to true in the [ConsentActivity].
     * Will open in the browser in any other case.
     *
     * @param url agreement link.
     */
    fun showAgreement(url: String)

    /**
     * Something went wrong in the process and the user could not be asked for consent.
     */
    fun error(errorMessage: String)

}
