/*
 * Supplies FileStorage objects for Dagger by combining a Context and an IFilesUtil from their
 * providers into a new FileStorage on every get().
 */
package net.evvotec.sip.data.datasource.storages.file;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.utils.io.IFilesUtil;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FileStorage_Factory implements Factory<FileStorage> {
    public final Provider<Context> contextProvider;
    public final Provider<IFilesUtil> filesUtilProvider;

    /**
     * The parameters are Dagger's internal Provider type, stored in javax.inject.Provider fields,
     * which compiles because the former is a subtype of the latter.
     */
    public FileStorage_Factory(dagger.internal.Provider<Context> provider, dagger.internal.Provider<IFilesUtil> provider2) {
        this.contextProvider = provider;
        this.filesUtilProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final FileStorage get() {
        return new FileStorage(this.contextProvider.get(), this.filesUtilProvider.get());
    }
}
