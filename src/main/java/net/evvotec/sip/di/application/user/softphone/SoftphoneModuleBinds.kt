/*
 * Declares an empty Dagger module interface, so it adds no bindings.
 */
package net.evvotec.sip.di.application.user.softphone

import dagger.Module

@Module
interface SoftphoneModuleBinds {
}
