/*
 * Declares an abstract Dagger module for chat bindings, with no members.
 */
package net.evvotec.sip.di.application.user.chat

import dagger.Module

@Module
abstract class ChatModule
