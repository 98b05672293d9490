package net.evvotec.sip.di.application;

import dagger.Module;

/**
 * Module of the app's Cicerone; its factory makes the instance.
 */
@Module
public class NavigationModule {
}
