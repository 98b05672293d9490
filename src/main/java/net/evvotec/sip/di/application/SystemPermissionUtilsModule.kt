package net.evvotec.sip.di.application

import dagger.Module

/**
 * Listed by AppComponent; the app graph takes no binding from it.
 */
@Module
class SystemPermissionUtilsModule
