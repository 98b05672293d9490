/*
 * An abstract Dagger module without members, adding no bindings where included.
 */
package net.evvotec.sip.di.application.user

import dagger.Module

@Module
abstract class UseCaseModule
