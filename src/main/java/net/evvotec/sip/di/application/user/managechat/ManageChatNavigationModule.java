/*
 * Empty Dagger module; a component including it gains no bindings.
 */
package net.evvotec.sip.di.application.user.managechat;

@dagger.Module
public class ManageChatNavigationModule {
}
