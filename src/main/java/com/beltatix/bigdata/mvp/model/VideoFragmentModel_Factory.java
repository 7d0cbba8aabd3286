package com.beltatix.bigdata.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new VideoFragmentModel on every get() call; nothing is cached here, so any sharing
 * comes from the providers passed in.
 */
public final class VideoFragmentModel_Factory implements Factory<VideoFragmentModel> {
  private final MembersInjector<VideoFragmentModel> videoFragmentModelMembersInjector;

  private final Provider<Application> applicationProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public VideoFragmentModel_Factory(
      MembersInjector<VideoFragmentModel> videoFragmentModelMembersInjector,
      Provider<Application> applicationProvider,
      Provider<Gson> mGsonProvider,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // assert runs only when assertions are enabled; otherwise a null provider passes here and
    // fails in get().
    assert videoFragmentModelMembersInjector != null;
    this.videoFragmentModelMembersInjector = videoFragmentModelMembersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public VideoFragmentModel get() {
    // Arguments go in application, Gson, repository manager order to match the constructor;
    // members are injected only after construction.
    return MembersInjectors.injectMembers(
        videoFragmentModelMembersInjector,
        new VideoFragmentModel(
            applicationProvider.get(), mGsonProvider.get(), repositoryManagerProvider.get()));
  }

  /**
   * Static alternative to the constructor, taking the same arguments in the same order.
   */
  public static Factory<VideoFragmentModel> create(
      MembersInjector<VideoFragmentModel> videoFragmentModelMembersInjector,
      Provider<Application> applicationProvider,
      Provider<Gson> mGsonProvider,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new VideoFragmentModel_Factory(
        videoFragmentModelMembersInjector,
        applicationProvider,
        mGsonProvider,
        repositoryManagerProvider);
  }
}
