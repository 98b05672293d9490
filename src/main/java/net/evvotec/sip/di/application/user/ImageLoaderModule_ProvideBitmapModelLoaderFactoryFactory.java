/*
 * Dagger factory for BitmapModelLoaderFactory that holds only its ImageLoaderModule. Each get()
 * returns a new BitmapModelLoaderFactory built with no arguments, so no two calls share an
 * instance.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.utils.io.BitmapModelLoaderFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImageLoaderModule_ProvideBitmapModelLoaderFactoryFactory
        implements Factory<BitmapModelLoaderFactory> {
    public final ImageLoaderModule module;

    public ImageLoaderModule_ProvideBitmapModelLoaderFactoryFactory(ImageLoaderModule module) {
        this.module = module;
    }

    @Override
    public BitmapModelLoaderFactory get() {
        return new BitmapModelLoaderFactory();
    }
}
