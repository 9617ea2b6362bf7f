// Stand-in for the data-binding runtime (androidx.databinding), not served on Maven Central: holds a ViewStub of a
// bound layout until it inflates, then the inflated view and, for a binding layout, its binding.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {
    private ViewStub mViewStub;
    private View mRoot;
    private ViewDataBinding mViewDataBinding;
    private ViewDataBinding mContainingBinding;
    private ViewStub.OnInflateListener mOnInflateListener;

    private final ViewStub.OnInflateListener mProxyListener = new ViewStub.OnInflateListener() {
        @Override
        public void onInflate(ViewStub stub, View inflated) {
            mRoot = inflated;
            DataBindingComponent component = mContainingBinding == null ? null : mContainingBinding.mBindingComponent;
            if (inflated.getTag() instanceof String) {
                mViewDataBinding = DataBindingUtil.bind(component, inflated, stub.getLayoutResource());
            }
            mViewStub = null;
            if (mOnInflateListener != null) {
                mOnInflateListener.onInflate(stub, inflated);
                mOnInflateListener = null;
            }
            if (mContainingBinding != null) {
                mContainingBinding.invalidateAll();
                mContainingBinding.executePendingBindings();
            }
        }
    };

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener(mProxyListener);
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** The inflated view, or null before the stub inflates. */
    public View getRoot() {
        return mRoot;
    }

    /** The binding of the inflated layout, or null before it inflates or when it is no binding layout. */
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }

    /** The stub, or null once it has inflated. */
    public ViewStub getViewStub() {
        return mViewStub;
    }

    public void setOnInflateListener(ViewStub.OnInflateListener listener) {
        if (mViewStub != null) {
            mOnInflateListener = listener;
        }
    }
}
