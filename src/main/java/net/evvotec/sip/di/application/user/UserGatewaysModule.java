package net.evvotec.sip.di.application.user;

import dagger.Module;

/**
 * Module of the user's XMPP gateways; its factories make the instances.
 */
@Module
public class UserGatewaysModule {
}
