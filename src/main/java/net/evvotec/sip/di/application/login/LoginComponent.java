/*
 * Dagger subcomponent bound to LoginScope, so any LoginScope-annotated binding gets one instance
 * per subcomponent instance. Its three methods inject members into the login fragment presenter
 * and the two activities.
 */
package net.evvotec.sip.di.application.login;

import dagger.Subcomponent;

import net.evvotec.sip.ui.LoginActivity;
import net.evvotec.sip.ui.RegistrationActivity;
import net.evvotec.sip.ui.mvp.presenters.LoginFragmentPresenter;

@LoginScope
@Subcomponent
public interface LoginComponent {

    void injectLoginFragmentPresenter(LoginFragmentPresenter presenter);

    void injectLoginActivity(LoginActivity activity);

    void injectRegistrationActivity(RegistrationActivity activity);

}
