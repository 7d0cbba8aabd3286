// Stand-in for MVPArms' IPresenter: what BaseActivity/BaseFragment call on their presenter.
package com.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
