// Stand-in for MVPArms' BaseFragment: injects once attached, returns initView's view, then initData.
package com.jess.arms.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.trello.rxlifecycle2.components.support.RxFragment;

import javax.inject.Inject;

public abstract class BaseFragment<P extends IPresenter> extends RxFragment {
    @Inject
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Presenters read the fragment's activity when built, so injection waits for the attach.
        if (mPresenter == null) {
            setupFragmentComponent(((BaseApplication) context.getApplicationContext()).getAppComponent());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view exists here (getView() is set), which initData relies on.
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // A fragment added again (a pager page coming back) is injected anew in onAttach.
        mPresenter = null;
    }

    /** Builds the screen's Dagger component and injects this fragment. */
    protected abstract void setupFragmentComponent(AppComponent appComponent);

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    /** Lets a host pass data to the fragment. */
    public abstract void setData(Object data);
}
