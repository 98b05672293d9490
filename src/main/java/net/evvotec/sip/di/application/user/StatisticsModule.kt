/*
 * Declares a Dagger module with no members, so it adds no bindings.
 */
package net.evvotec.sip.di.application.user

import dagger.Module

@Module
abstract class StatisticsModule
