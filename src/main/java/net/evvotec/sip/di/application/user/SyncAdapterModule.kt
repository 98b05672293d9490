/*
 * Declares an empty Dagger module; it supplies no bindings to any graph.
 */
package net.evvotec.sip.di.application.user

import dagger.Module

@Module
abstract class SyncAdapterModule
