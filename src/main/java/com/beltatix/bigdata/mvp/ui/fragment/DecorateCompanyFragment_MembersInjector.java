/*
 * Supplies a DecorateCompanyFragment with its presenter through Dagger's MembersInjector contract.
 * The injector keeps the DecorateCompanyPresenter provider it receives from the constructor or
 * from the static create factory. injectMembers then passes the fragment and that provider to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.beltatix.bigdata.mvp.ui.fragment;

import com.beltatix.bigdata.mvp.presenter.DecorateCompanyPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DecorateCompanyFragment_MembersInjector implements MembersInjector<DecorateCompanyFragment> {
  private final Provider<DecorateCompanyPresenter> mPresenterProvider;

  public DecorateCompanyFragment_MembersInjector(Provider<DecorateCompanyPresenter> mPresenterProvider) {
    // The assert runs only when the JVM has assertions enabled; otherwise a null provider is
    // stored unchecked.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DecorateCompanyFragment> create(Provider<DecorateCompanyPresenter> mPresenterProvider) {
    return new DecorateCompanyFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DecorateCompanyFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
