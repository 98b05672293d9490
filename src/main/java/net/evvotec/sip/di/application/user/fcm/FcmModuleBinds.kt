/*
 * Declares an empty Dagger module interface that holds no bindings.
 */
package net.evvotec.sip.di.application.user.fcm

import dagger.Module

@Module
interface FcmModuleBinds
