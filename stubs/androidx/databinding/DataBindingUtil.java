// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), not served on Maven Central:
// inflates a binding layout and hands its views to the generated binding class that the app's mappers name.
package androidx.databinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    /** The component handed to bindings made without one; none unless the app sets one. */
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    /** Inflates layoutId; a merge layout (several roots, attached to parent) binds all the views it added. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent component) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = keepingViewStubTags(inflater).inflate(layoutId, parent, attachToParent);
        if (!useChildren) {
            return bind(component, view, layoutId);
        }
        int added = parent.getChildCount() - startChildren;
        if (added == 1) {
            return bind(component, parent.getChildAt(startChildren), layoutId);
        }
        View[] children = new View[added];
        for (int i = 0; i < added; i++) {
            children[i] = parent.getChildAt(startChildren + i);
        }
        return bind(component, children, layoutId);
    }

    /**
     * A ViewStub drops the android:tag of its element (its constructor reads only its own attributes), where the
     * data-binding compiler keeps the "binding_N" tag that maps it; this inflater hands the tag on.
     */
    private static LayoutInflater keepingViewStubTags(LayoutInflater inflater) {
        LayoutInflater tagging = inflater.cloneInContext(inflater.getContext());
        tagging.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return onCreateView(name, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                if (!"ViewStub".equals(name)) {
                    return null;
                }
                ViewStub stub = new ViewStub(context, attrs);
                stub.setTag(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag"));
                return stub;
            }
        });
        return tagging;
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    /** The binding of root, made from the layout named by its "layout/..." tag if it has none yet. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent component) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = sMapper.getLayoutId((String) tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) sMapper.getDataBinder(component, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        return (T) sMapper.getDataBinder(component, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View[] roots, int layoutId) {
        return (T) sMapper.getDataBinder(component, roots, layoutId);
    }
}
