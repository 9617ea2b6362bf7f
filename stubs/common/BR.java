// Stand-in for the BR class that the data-binding compiler generates for the feedback module (package common),
// not in the tree: the ids of its bindable properties, as the module's mapper (com.brarofen.feedback.DataBinderMapperImpl) names them.
package common;

public class BR {
    public static final int _all = 0;
    public static final int clickSubmit = 1;
    public static final int viewModel = 2;
}
