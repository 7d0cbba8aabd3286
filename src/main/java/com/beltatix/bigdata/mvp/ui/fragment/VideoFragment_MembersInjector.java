/*
 * Supplies a VideoFragment with its presenter through Dagger's MembersInjector contract. The
 * injector holds the VideoFragmentPresenter provider given through the constructor or create.
 * injectMembers passes the fragment with that provider to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.beltatix.bigdata.mvp.ui.fragment;

import com.beltatix.bigdata.mvp.presenter.VideoFragmentPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoFragment_MembersInjector implements MembersInjector<VideoFragment> {
  private final Provider<VideoFragmentPresenter> mPresenterProvider;

  public VideoFragment_MembersInjector(Provider<VideoFragmentPresenter> mPresenterProvider) {
    // The assert applies only when assertions are enabled; otherwise a null provider is stored
    // silently.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VideoFragment> create(Provider<VideoFragmentPresenter> mPresenterProvider) {
    return new VideoFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
