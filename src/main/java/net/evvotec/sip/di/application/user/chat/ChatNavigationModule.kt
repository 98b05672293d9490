/*
 * Declares the chat navigation Dagger module class, which has no members.
 */
package net.evvotec.sip.di.application.user.chat

import dagger.Module

@Module
class ChatNavigationModule
