/*
 * Supplies a DecoratePicFragment with its presenter through Dagger's MembersInjector contract. The
 * DecoratePicPresenter provider is fixed when the injector is built, either directly or through
 * create. Each injectMembers call forwards the fragment and that provider to the base fragment
 * injector's injectMPresenter.
 */
package com.beltatix.bigdata.mvp.ui.fragment;

import com.beltatix.bigdata.mvp.presenter.DecoratePicPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DecoratePicFragment_MembersInjector implements MembersInjector<DecoratePicFragment> {
  private final Provider<DecoratePicPresenter> mPresenterProvider;

  public DecoratePicFragment_MembersInjector(Provider<DecoratePicPresenter> mPresenterProvider) {
    // The check applies only when assertions are enabled; otherwise a null provider passes through
    // unnoticed.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DecoratePicFragment> create(Provider<DecoratePicPresenter> mPresenterProvider) {
    return new DecoratePicFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DecoratePicFragment instance) {
    // Null targets fail fast here, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
