/*
 * Declares an empty Dagger module that adds no bindings to any graph.
 */
package net.evvotec.sip.di

import dagger.Module

@Module
interface ContactsStorageModule
