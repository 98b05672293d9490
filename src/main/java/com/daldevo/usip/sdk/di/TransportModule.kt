/*
 * Declares an empty Dagger module that contributes no bindings yet.
 */
package com.daldevo.usip.sdk.di

import dagger.Module

@Module
internal interface TransportModule
