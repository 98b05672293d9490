/*
 * An empty Dagger module listed among AppComponent's modules; it declares no bindings.
 */
package net.evvotec.sip.di.application

import dagger.Module

@Module
interface CrashlyticsModule
