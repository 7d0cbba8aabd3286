package com.beltatix.bigdata.mvp.model;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new VideoWebActivityModel on every get() call; any shared instance comes from the
 * providers, not from this class.
 */
public final class VideoWebActivityModel_Factory implements Factory<VideoWebActivityModel> {
  private final MembersInjector<VideoWebActivityModel> videoWebActivityModelMembersInjector;

  private final Provider<Gson> mGsonProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public VideoWebActivityModel_Factory(
      MembersInjector<VideoWebActivityModel> videoWebActivityModelMembersInjector,
      Provider<Gson> mGsonProvider,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // With assertions disabled, a null argument passes here and fails later, in get().
    assert videoWebActivityModelMembersInjector != null;
    this.videoWebActivityModelMembersInjector = videoWebActivityModelMembersInjector;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public VideoWebActivityModel get() {
    // The constructor takes Gson, then the repository manager; member injection runs only after
    // the instance exists.
    return MembersInjectors.injectMembers(
        videoWebActivityModelMembersInjector,
        new VideoWebActivityModel(mGsonProvider.get(), repositoryManagerProvider.get()));
  }

  public static Factory<VideoWebActivityModel> create(
      MembersInjector<VideoWebActivityModel> videoWebActivityModelMembersInjector,
      Provider<Gson> mGsonProvider,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new VideoWebActivityModel_Factory(
        videoWebActivityModelMembersInjector, mGsonProvider, repositoryManagerProvider);
  }
}
