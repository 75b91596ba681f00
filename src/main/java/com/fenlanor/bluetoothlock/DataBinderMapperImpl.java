/*
 * Data-binding mapper for this module that binds none of its own layouts. It delegates real
 * binding to two dependency mappers, maps resource id 0 to "_all", and resolves no layout tags, so
 * both getDataBinder overloads return null once the tag check passes.
 */
package com.fenlanor.bluetoothlock;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenlanor.openui.DataBinderMapperImpl());
    return result;
  }
  /**
   * Empty table, so get returns the default 0 and the tag check below passes for every layout id.
   */
  private static final SparseIntArray tagRequired = new SparseIntArray(0);

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has an entry; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (tagRequired.get(layoutId) > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag absent from the lookup map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns before views[0] is read, so an empty array cannot throw an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    if (tagRequired.get(layoutId) > 0) {
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Empty map, so every lookup gives null and getLayoutId returns 0.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
