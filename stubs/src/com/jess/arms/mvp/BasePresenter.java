// Stand-in for MVPArms' BasePresenter: keeps the model and the view; released once on destroy.
package com.jess.arms.mvp;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mRootView;
    private boolean mDestroyed;

    /** Both are set here, so subclass initialisers can already use them. */
    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }

    /** Idempotent: activities may call it themselves before the base class does. */
    @Override
    public void onDestroy() {
        if (mDestroyed) return;
        mDestroyed = true;
        if (mModel != null) mModel.onDestroy();
        // Delayed callbacks check mRootView for null to know the view is gone.
        mModel = null;
        mRootView = null;
    }
}
