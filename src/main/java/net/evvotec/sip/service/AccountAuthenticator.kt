/*
 * Answers Android's account-manager requests for the app's account type without any credentials
 * screen of its own. Adding an account and updating credentials both return the app's launch
 * intent. A token request returns the token already cached on the account, or that same intent
 * when none is cached. Feature queries always answer false, editing properties throws, and
 * confirming credentials or asking for a token label returns null.
 */
package net.evvotec.sip.service

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle

/**
 * The authenticator of the app's account type (net.intermedia.softphone). The app signs in on its
 * own screens and stores its tokens on the account; Android gets the stored token, or else the
 * app's start screen to sign in.
 */
class AccountAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

    private fun signInBundle(): Bundle = Bundle().apply {
        // AccountManager hands the intent stored under KEY_INTENT back to the caller to start, so
        // the user reaches the app's launch screen.
        putParcelable(AccountManager.KEY_INTENT, context.packageManager.getLaunchIntentForPackage(context.packageName))
    }

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle = signInBundle()

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account,
        authTokenType: String?,
        options: Bundle?
    ): Bundle {
        // peekAuthToken only reads the token cached on the account and never fetches a new one, so
        // a missing or invalidated token leads to the sign-in intent.
        val token = AccountManager.get(context).peekAuthToken(account, authTokenType)
            ?: return signInBundle()
        // The name and type let the caller match the token to the account it asked about.
        return Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            putString(AccountManager.KEY_AUTHTOKEN, token)
        }
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle =
        throw UnsupportedOperationException()

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle = signInBundle()

    /**
     * Answers false whatever features are asked for.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }
}
