/*
 * Supplies an OrginNewsFragment with its presenter through Dagger's MembersInjector contract. The
 * OrginNewsFragmentPresenter provider passed at construction, or through the static create
 * factory, is kept for the injector's lifetime. injectMembers forwards the fragment and that
 * provider to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.beltatix.bigdata.mvp.ui.fragment;

import com.beltatix.bigdata.mvp.presenter.OrginNewsFragmentPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrginNewsFragment_MembersInjector implements MembersInjector<OrginNewsFragment> {
  private final Provider<OrginNewsFragmentPresenter> mPresenterProvider;

  public OrginNewsFragment_MembersInjector(
      Provider<OrginNewsFragmentPresenter> mPresenterProvider) {
    // Enforced only when assertions are enabled; otherwise a null provider is accepted here.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrginNewsFragment> create(
      Provider<OrginNewsFragmentPresenter> mPresenterProvider) {
    return new OrginNewsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrginNewsFragment instance) {
    // A null fragment produces a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
