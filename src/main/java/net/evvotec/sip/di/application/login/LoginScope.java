/*
 * Dagger scope annotation kept at runtime, and applied to LoginComponent so that scoped instances
 * are shared within it.
 */
package net.evvotec.sip.di.application.login;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface LoginScope {

}
