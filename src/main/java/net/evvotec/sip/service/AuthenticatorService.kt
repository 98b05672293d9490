/*
 * Bound by Android's account manager; each bind returns the binder of one authenticator, created
 * lazily per service instance.
 */
package net.evvotec.sip.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** Hands Android the app's account authenticator (android.accounts.AccountAuthenticator). */
class AuthenticatorService : Service() {

    private val authenticator by lazy { AccountAuthenticator(this) }

    override fun onBind(intent: Intent): IBinder = authenticator.iBinder
}
