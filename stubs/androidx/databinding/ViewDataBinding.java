// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), not served on Maven Central:
// the base of the generated binding classes. It finds the bound views of a layout by tag and id, keeps the
// dirty state through the generated executeBindings, and re-runs it when an observed LiveData changes.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding implements Observable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The binding of each bound root view. */
    private static final Map<View, ViewDataBinding> BINDINGS = Collections.synchronizedMap(new WeakHashMap<>());

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final LiveDataListener[] mLiveDataListeners;
    private LifecycleOwner mLifecycleOwner;
    private OnStartListener mOnStartListener;
    private CallbackRegistry<OnPropertyChangedCallback, Observable, Void> mCallbacks;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private boolean mInLiveDataRegisterObserver;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // A detached root is bound once it is attached again.
                mRoot.removeOnAttachStateChangeListener(ATTACH_LISTENER);
                mRoot.addOnAttachStateChangeListener(ATTACH_LISTENER);
                return;
            }
            executePendingBindings();
        }
    };

    private static final View.OnAttachStateChangeListener ATTACH_LISTENER = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            ViewDataBinding binding = getBinding(v);
            if (binding != null) {
                binding.mRebindRunnable.run();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        mLiveDataListeners = new LiveDataListener[localFieldCount];
    }

    /** Writes the dirty values of the variables into the views. */
    protected abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    /** Called when the observed value in local field localFieldId changed; true when a rebind is needed. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** LiveData read by the layout is observed for this owner's lifecycle; bindings wait while it is not started. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mOnStartListener != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = new OnStartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
        for (LiveDataListener listener : mLiveDataListeners) {
            if (listener != null) {
                listener.observe();
            }
        }
    }

    protected void setRootTag(View view) {
        BINDINGS.put(view, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            BINDINGS.put(view, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : BINDINGS.get(view);
    }

    /** Schedules executePendingBindings on the main thread (once per frame of changes). */
    protected void requestRebind() {
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return; // OnStartListener binds when the owner starts
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        MAIN.post(mRebindRunnable);
    }

    /** Runs the pending bindings now, on the calling thread. */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executePendingBindings();
    }

    /** Stops observing and drops the pending rebind. */
    public void unbind() {
        for (LiveDataListener listener : mLiveDataListeners) {
            if (listener != null) {
                listener.setTarget(null);
            }
        }
        MAIN.removeCallbacks(mRebindRunnable);
        synchronized (this) {
            mPendingRebind = false;
        }
    }

    /** Observes liveData as local field localFieldId (replacing what was observed there); true when it changed. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        mInLiveDataRegisterObserver = true;
        try {
            LiveDataListener listener = mLiveDataListeners[localFieldId];
            if (liveData == null) {
                if (listener == null || listener.target == null) {
                    return false;
                }
                listener.setTarget(null);
                return true;
            }
            if (listener == null) {
                listener = mLiveDataListeners[localFieldId] = new LiveDataListener(this, localFieldId);
            } else if (listener.target == liveData) {
                return false;
            }
            listener.setTarget(liveData);
            return true;
        } finally {
            mInLiveDataRegisterObserver = false;
        }
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (mInLiveDataRegisterObserver) {
            return; // the value read by the current executeBindings
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    // Observable, for the @Bindable properties of the generated classes

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks == null) {
                mCallbacks = new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                    @Override
                    public void onNotifyCallback(OnPropertyChangedCallback cb, Observable sender, int propertyId, Void arg) {
                        cb.onPropertyChanged(sender, propertyId);
                    }
                });
            }
        }
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks != null) {
            mCallbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        if (mCallbacks != null) {
            mCallbacks.notifyCallbacks(this, fieldId, null);
        }
    }

    // helpers called by the generated classes

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                   boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Walks the layout from its root and returns the views of its bindings: the root tagged "layout/name_0" at 0,
     * views tagged "binding_N" at N, and views whose id is a key of viewsWithIds at the slot it maps to.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(Object bindingComponent, View[] roots, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(root, bindings, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return; // bound by another binding
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = parseTagInt(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith("binding_")) {
            index = parseTagInt(tag, "binding_".length());
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int parseTagInt(String tag, int start) {
        int value = 0;
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** Layouts included by a bound layout; no layout of this app binds an included layout, so the generated classes pass null. */
    protected static class IncludedLayouts {
    }

    private static class LiveDataListener implements androidx.lifecycle.Observer<Object> {
        final ViewDataBinding binding;
        final int localFieldId;
        LiveData<?> target;
        LifecycleOwner observedWith;

        LiveDataListener(ViewDataBinding binding, int localFieldId) {
            this.binding = binding;
            this.localFieldId = localFieldId;
        }

        @SuppressWarnings("unchecked")
        void setTarget(LiveData<?> liveData) {
            if (target != null) {
                ((LiveData<Object>) target).removeObserver(this);
            }
            target = liveData;
            observedWith = null;
            observe();
        }

        /** (Re)observes the target with the binding's current owner; without an owner nothing is observed. */
        @SuppressWarnings("unchecked")
        void observe() {
            LifecycleOwner owner = binding.mLifecycleOwner;
            if (target == null || owner == observedWith) {
                return;
            }
            ((LiveData<Object>) target).removeObserver(this);
            observedWith = owner;
            if (owner != null) {
                ((LiveData<Object>) target).observe(owner, this);
            }
        }

        @Override
        public void onChanged(Object value) {
            binding.handleFieldChange(localFieldId, target, 0);
        }
    }

    /** Runs the bindings held back while the owner was stopped. */
    static class OnStartListener implements DefaultLifecycleObserver {
        private final ViewDataBinding binding;

        OnStartListener(ViewDataBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onStart(LifecycleOwner owner) {
            binding.executePendingBindings();
        }
    }
}
