/*
 * An empty Dagger module in the application package that declares no bindings or providers.
 */
package net.evvotec.sip.di.application

import dagger.Module

@Module
interface AgreementModule
