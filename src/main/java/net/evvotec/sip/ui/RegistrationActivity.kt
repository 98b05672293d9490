/*
 * Builds a login component from the application component, caches it and injects the activity. It
 * then preloads RESULT_CANCELED, so leaving before the login succeeds reports a cancel. On a fresh
 * start only, it places a LoginFragment flagged with "account_creation" straight into
 * android.R.id.content, without inflating a layout.
 */
package net.evvotec.sip.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.login.LoginComponent
import net.evvotec.sip.di.application.login.LoginModule
import net.evvotec.sip.ui.fragments.LoginFragment

/**
 * Adds an account: hosts the login page in account-creation mode, which returns RESULT_OK to the
 * caller on success instead of opening the app.
 */
class RegistrationActivity : AppCompatActivity(), HasComponent<LoginComponent> {

    private var loginComponent: LoginComponent? = null

    /**
     * Unlike the user-scoped components, this one never returns null; the first call creates it
     * and later calls reuse it.
     */
    override fun getComponent(): LoginComponent =
        loginComponent ?: CallScapeApp.appComponent.getLoginComponent(LoginModule()).also { loginComponent = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getComponent().injectRegistrationActivity(this)
        // This runs before the fragment can succeed, so a back press or a finish without a later
        // RESULT_OK reaches the caller as a cancel.
        setResult(RESULT_CANCELED)
        if (savedInstanceState == null) {
            val fragment = LoginFragment().apply {
                arguments = Bundle().apply { putBoolean("account_creation", true) }
            }
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }
}
