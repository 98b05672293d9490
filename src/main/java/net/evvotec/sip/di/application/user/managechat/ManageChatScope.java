package net.evvotec.sip.di.application.user.managechat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope for ManageChatComponent bindings: one instance per ManageChatComponent.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ManageChatScope {
}
