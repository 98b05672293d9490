/*
 * Declares a Dagger module class with no members of its own.
 */
package net.evvotec.sip.di.application.user.cas

import dagger.Module

@Module
class CasModule
