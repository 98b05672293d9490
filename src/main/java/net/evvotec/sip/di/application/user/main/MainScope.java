/*
 * Runtime-retained Dagger scope; bindings marked with it get one instance per scoped component.
 */
package net.evvotec.sip.di.application.user.main;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface MainScope {
}
