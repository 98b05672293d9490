/*
 * An abstract Dagger module with no members; including it contributes no bindings.
 */
package net.evvotec.sip.di.application.user

import dagger.Module

@Module
abstract class StorageModule
