/*
 * Builds the image loader's disk cache from two directories under the app's cache directory:
 * uil-images for images and file_previews for file previews. Each get asks for the Context, builds
 * both paths and returns a new cache. No debug line is written.
 */
package net.evvotec.sip.di.application.user;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.io.File;

import javax.inject.Provider;

import net.evvotec.sip.utils.cache.ImageLoaderDiskCache;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideDiskCacheFactory implements Factory<ImageLoaderDiskCache> {
  public final MessagingModule module;

  public final Provider<Context> contextProvider;

  public MessagingModule_ProvideDiskCacheFactory(MessagingModule module,
      dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoaderDiskCache get() {
    Context context = contextProvider.get();
    // Creating a java.io.File only names a path; it creates no directory on disk.
    File filePreviewsDir = new File(context.getCacheDir(), "file_previews");
    File imagesDir = new File(context.getCacheDir(), "uil-images");
    // The constructor takes imagesDir first and filePreviewsDir second, which is the reverse of
    // the order in which they are built above.
    return new ImageLoaderDiskCache(imagesDir, filePreviewsDir);
  }
}
