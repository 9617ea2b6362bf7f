/*
 * Routes data-binding lookups for the single layout fragment_feedback_home. A layout resource id
 * is turned into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, the root view's tag is
 * checked, and a FragmentFeedbackHomeBindingImpl is built. getLayoutId goes the other way, from
 * tag string to layout id, and convertBrIdToString turns binding variable ids into names through
 * InnerBrLookup. Unknown layouts give null or 0, so the mappers returned by collectDependencies
 * can answer instead.
 */
package com.brarofen.feedback;

import androidx.databinding.DataBinderMapper;

import com.brarofen.feedback.databinding.FragmentFeedbackHomeBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTFEEDBACKHOME = 1;

  /**
   * Keys are R.layout ids and values are the local switch constants. SparseIntArray.get returns 0
   * for a missing key, which is why callers test for a value above 0.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_home, LAYOUT_FRAGMENTFEEDBACKHOME);
  }

  @Override
  public java.util.List<DataBinderMapper> collectDependencies() {
    java.util.ArrayList<DataBinderMapper> result = new java.util.ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // A layout from another module gives 0 here and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTFEEDBACKHOME: {
          // The tag must equal the exact string stored in InnerLayoutIdLookup. Any other tag means
          // the view did not come from this layout variant, and the call fails rather than
          // returning null.
          if ("layout/fragment_feedback_home_0".equals(tag)) {
            return new FragmentFeedbackHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_home is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // Returns null in every case; for a known layout it only adds the check that the first view
    // carries a tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 2 map to names and any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickSubmit");
      sKeys.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_feedback_home_0", R.layout.fragment_feedback_home);
    }
  }
}
