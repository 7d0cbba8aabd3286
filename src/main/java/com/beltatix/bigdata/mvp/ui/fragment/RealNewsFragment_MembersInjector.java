/*
 * Supplies a RealNewsFragment with its presenter through Dagger's MembersInjector contract. The
 * RealNewsFragmentPresenter provider received from the constructor or from create stays fixed.
 * Each injectMembers call passes the fragment and that provider to the base fragment injector's
 * injectMPresenter.
 */
package com.beltatix.bigdata.mvp.ui.fragment;

import com.beltatix.bigdata.mvp.presenter.RealNewsFragmentPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealNewsFragment_MembersInjector implements MembersInjector<RealNewsFragment> {
  private final Provider<RealNewsFragmentPresenter> mPresenterProvider;

  public RealNewsFragment_MembersInjector(
      Provider<RealNewsFragmentPresenter> mPresenterProvider) {
    // The null check has effect only when assertions are enabled, so a null provider can otherwise
    // slip through.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RealNewsFragment> create(
      Provider<RealNewsFragmentPresenter> mPresenterProvider) {
    return new RealNewsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RealNewsFragment instance) {
    // A null target throws a NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
