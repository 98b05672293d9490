/*
 * Creates the file helper. Each call to get takes a Context, writes a debug line through the
 * module's logger and returns a new FilesUtil bound to that Context.
 */
package net.evvotec.sip.di.application;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.utils.io.FilesUtil;
import net.evvotec.sip.utils.io.IFilesUtil;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideFilesUtilFactory implements Factory<IFilesUtil> {
  public final UtilsModule module;

  public final Provider<Context> contextProvider;

  public UtilsModule_ProvideFilesUtilFactory(UtilsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IFilesUtil get() {
    Context context = contextProvider.get();
    // The logger is read from the module on every call, so it must be set before get runs; null is
    // passed as the second argument.
    module.logger.debug("[UtilsModule.provideFilesUtil]", null);
    return new FilesUtil(context);
  }
}
