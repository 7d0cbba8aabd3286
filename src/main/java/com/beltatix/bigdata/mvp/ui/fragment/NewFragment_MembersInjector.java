/*
 * Supplies a NewFragment with its presenter through Dagger's MembersInjector contract. The
 * injector stores the NewFragmentPresenter provider passed to the constructor or to create.
 * injectMembers hands the fragment and that provider to the base fragment injector's
 * injectMPresenter.
 */
package com.beltatix.bigdata.mvp.ui.fragment;

import com.beltatix.bigdata.mvp.presenter.NewFragmentPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewFragment_MembersInjector implements MembersInjector<NewFragment> {
  private final Provider<NewFragmentPresenter> mPresenterProvider;

  public NewFragment_MembersInjector(Provider<NewFragmentPresenter> mPresenterProvider) {
    // The assert checks only when assertions are enabled; otherwise null is stored as given.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewFragment> create(Provider<NewFragmentPresenter> mPresenterProvider) {
    return new NewFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewFragment instance) {
    // Null is refused with a NullPointerException before the presenter provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
