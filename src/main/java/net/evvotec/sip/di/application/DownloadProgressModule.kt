/*
 * An empty abstract Dagger module listed in AppComponent; it declares no bindings.
 */
package net.evvotec.sip.di.application

import dagger.Module

@Module
abstract class DownloadProgressModule
