/*
 * Declares the contact navigation Dagger module class, which has no members.
 */
package net.evvotec.sip.di.application.user.contact

import dagger.Module

@Module
class ContactNavigationModule
