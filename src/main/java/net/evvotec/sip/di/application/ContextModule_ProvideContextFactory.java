/*
 * Dagger factory that wraps the module's context in an appcompat ContextThemeWrapper that uses the
 * app theme.
 */
package net.evvotec.sip.di.application;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.intermedia.mobile_callscape.R;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  public final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A new wrapper is made on each call, and theme attribute lookups through it resolve against
    // R.style.AppTheme instead of the wrapped context's own theme.
    return new ContextThemeWrapper(module.context, R.style.AppTheme);
  }
}
