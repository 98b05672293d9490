/*
 * Dagger module for developer settings, with an empty body.
 */
package net.evvotec.sip.di.application;

@dagger.Module
public class DeveloperSettingsModule {
}
