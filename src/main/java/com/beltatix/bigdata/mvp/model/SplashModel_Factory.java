package com.beltatix.bigdata.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new SplashModel on every get() call; nothing is cached here, so any sharing comes from
 * the providers.
 */
public final class SplashModel_Factory implements Factory<SplashModel> {
  private final MembersInjector<SplashModel> splashModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public SplashModel_Factory(
      MembersInjector<SplashModel> splashModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // assert runs only when assertions are enabled, so otherwise a null argument fails later, in
    // get().
    assert splashModelMembersInjector != null;
    this.splashModelMembersInjector = splashModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public SplashModel get() {
    // The constructor runs before member injection, so injected members are still unset inside the
    // constructor.
    return MembersInjectors.injectMembers(
        splashModelMembersInjector, new SplashModel(repositoryManagerProvider.get()));
  }

  public static Factory<SplashModel> create(
      MembersInjector<SplashModel> splashModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new SplashModel_Factory(splashModelMembersInjector, repositoryManagerProvider);
  }
}
