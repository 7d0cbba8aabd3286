package com.beltatix.bigdata.mvp.model;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new WebviewActivityModel on every get() call; any shared instance comes from the
 * providers, not from this class.
 */
public final class WebviewActivityModel_Factory implements Factory<WebviewActivityModel> {
  private final MembersInjector<WebviewActivityModel> webviewActivityModelMembersInjector;

  private final Provider<Gson> mGsonProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public WebviewActivityModel_Factory(
      MembersInjector<WebviewActivityModel> webviewActivityModelMembersInjector,
      Provider<Gson> mGsonProvider,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // With assertions disabled, a null argument passes here and fails later, in get().
    assert webviewActivityModelMembersInjector != null;
    this.webviewActivityModelMembersInjector = webviewActivityModelMembersInjector;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public WebviewActivityModel get() {
    // The constructor takes Gson, then the repository manager; member injection runs only after
    // the instance exists.
    return MembersInjectors.injectMembers(
        webviewActivityModelMembersInjector,
        new WebviewActivityModel(mGsonProvider.get(), repositoryManagerProvider.get()));
  }

  public static Factory<WebviewActivityModel> create(
      MembersInjector<WebviewActivityModel> webviewActivityModelMembersInjector,
      Provider<Gson> mGsonProvider,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new WebviewActivityModel_Factory(
        webviewActivityModelMembersInjector, mGsonProvider, repositoryManagerProvider);
  }
}
