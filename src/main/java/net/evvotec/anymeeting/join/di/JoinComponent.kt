/*
 * Declares the join graph as a Dagger component built from ContextModule and
 * JoinDependenciesModule; its single inject method fills a FragmentViewModelFactory's injected
 * fields.
 */
package net.evvotec.anymeeting.join.di

import javax.inject.Singleton
import net.evvotec.anymeeting.join.di.application.ContextModule
import net.evvotec.anymeeting.join.di.application.JoinDependenciesModule
import net.evvotec.anymeeting.join.ui.util.FragmentViewModelFactory

@dagger.Component(modules = [ContextModule::class, JoinDependenciesModule::class])
@Singleton
interface JoinComponent {
    fun inject(viewModelFactory: FragmentViewModelFactory)
}
