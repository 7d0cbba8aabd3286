// Stand-in for MVPArms' BaseActivity: injects the presenter, sets the layout, then runs initData.
package com.jess.arms.base;

import android.os.Bundle;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import javax.inject.Inject;

public abstract class BaseActivity<P extends IPresenter> extends RxAppCompatActivity {
    @Inject
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters touch the activity when built, so this comes after super.onCreate.
        setupActivityComponent(((BaseApplication) getApplication()).getAppComponent());
        // initView may call requestWindowFeature, so it runs before setContentView.
        int layoutId = initView(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /** Whether this activity hosts fragments; kept for subclasses that state it. */
    public boolean useFragment() {
        return true;
    }

    /** Builds the screen's Dagger component and injects this activity. */
    protected abstract void setupActivityComponent(AppComponent appComponent);

    /** Returns the layout id to show, or 0 to set none. */
    protected abstract int initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);
}
