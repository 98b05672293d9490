/*
 * Scope annotation, kept at runtime, that ties bindings marked with it to one instance per
 * CallsComponent.
 */
package net.evvotec.sip.di.application.user.calls;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface CallsScope {
}
