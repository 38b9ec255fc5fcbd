/*
 * Turns this app's layout resource ids and root-view tags into binding objects, and BR ids into
 * variable names. getDataBinder first maps the resource id to a local constant from 1 to 7 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root's tag against the expected string before
 * building the binding. getLayoutId goes the other way, from tag to resource id, through
 * InnerLayoutIdLookup. Both tables list the same seven layouts, and each local constant needs its
 * own switch case.
 */
package ru.brirolor.auditor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.brirolor.auditor.databinding.DialogInventoryAddBodyBindingImpl;
import ru.brirolor.auditor.databinding.FragmentInventoryDetailsBindingImpl;
import ru.brirolor.auditor.databinding.FragmentInventoryListBindingImpl;
import ru.brirolor.auditor.databinding.FragmentInventoryScanBindingImpl;
import ru.brirolor.auditor.databinding.ViewInventoryPageBindingImpl;
import ru.brirolor.auditor.databinding.ViewItemInventoryBindingImpl;
import ru.brirolor.auditor.databinding.ViewItemInventoryObjectBindingImpl;

/**
 * Maps this app's data-binding layouts to their binding classes. A layout's root must carry the tag
 * "layout/NAME_0"; any other tag on a known layout is an error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this app's.
   */
  private static final int LAYOUT_DIALOGINVENTORYADDBODY = 1;

  private static final int LAYOUT_FRAGMENTINVENTORYDETAILS = 2;

  private static final int LAYOUT_FRAGMENTINVENTORYLIST = 3;

  private static final int LAYOUT_FRAGMENTINVENTORYSCAN = 4;

  private static final int LAYOUT_VIEWINVENTORYPAGE = 5;

  private static final int LAYOUT_VIEWITEMINVENTORY = 6;

  private static final int LAYOUT_VIEWITEMINVENTORYOBJECT = 7;

  /**
   * Sized for the seven layouts. Keys are R.layout ids and values are the local constants that the
   * switch in getDataBinder tests.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // Filled once when the class loads. Adding a layout needs an entry here, a constant, a switch
    // case and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.brirolor.auditor.R.layout.dialog_inventory_add_body, LAYOUT_DIALOGINVENTORYADDBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.brirolor.auditor.R.layout.fragment_inventory_details, LAYOUT_FRAGMENTINVENTORYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.brirolor.auditor.R.layout.fragment_inventory_list, LAYOUT_FRAGMENTINVENTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.brirolor.auditor.R.layout.fragment_inventory_scan, LAYOUT_FRAGMENTINVENTORYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.brirolor.auditor.R.layout.view_inventory_page, LAYOUT_VIEWINVENTORYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.brirolor.auditor.R.layout.view_item_inventory, LAYOUT_VIEWITEMINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.brirolor.auditor.R.layout.view_item_inventory_object, LAYOUT_VIEWITEMINVENTORYOBJECT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.view_item_inventory gives 6, which takes the view_item_inventory case.
    // A layout id this mapper does not know gives 0, which skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. mapBindings later clears these tags, so the check works
      // only on a freshly inflated view.
      final Object tag = view.getTag();
      if(tag == null) {
        // Without a tag the expected variant cannot be checked, so inflating a known layout whose
        // root has no tag fails here instead of producing a binding.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGINVENTORYADDBODY: {
          // The constant is the receiver of equals, so a tag of another type, such as an Integer,
          // just fails the match and leads to the exception below.
          if ("layout/dialog_inventory_add_body_0".equals(tag)) {
            return new DialogInventoryAddBodyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_inventory_add_body is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVENTORYDETAILS: {
          if ("layout/fragment_inventory_details_0".equals(tag)) {
            return new FragmentInventoryDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inventory_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVENTORYLIST: {
          if ("layout/fragment_inventory_list_0".equals(tag)) {
            return new FragmentInventoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inventory_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVENTORYSCAN: {
          if ("layout/fragment_inventory_scan_0".equals(tag)) {
            return new FragmentInventoryScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inventory_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINVENTORYPAGE: {
          if ("layout/view_inventory_page_0".equals(tag)) {
            return new ViewInventoryPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inventory_page is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMINVENTORY: {
          if ("layout/view_item_inventory_0".equals(tag)) {
            return new ViewItemInventoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_inventory is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMINVENTORYOBJECT: {
          if ("layout/view_item_inventory_object_0".equals(tag)) {
            return new ViewItemInventoryObjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_inventory_object is invalid. Received: " + tag);
        }
      }
    }
    // Returned for layouts outside the lookup, so a caller holding several mappers can try the
    // next one.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // None of these layouts has a <merge> root, so there is never a multi-root binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value as an unknown tag, so callers see no layout in both
    // cases.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_inventory_list_0" gives R.layout.fragment_inventory_list. An
    // unknown tag gives null, which is checked before unboxing to avoid a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For example, 3 gives "vm" and 4 gives "binding". An id outside 0 to 4 gives null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The libraries' own mappers, so a merged mapper built from this one knows their layouts too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // A new instance is built on each call. The result lists only these two library mappers, not
    // this mapper itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table is a nested class, so it is built on first use. Its ids match the ones the
   * setVariable methods test: 3 for vm and 4 for binding.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "parent");
      sKeys.put(2, "item");
      sKeys.put(3, "vm");
      sKeys.put(4, "binding");
    }
  }

  /**
   * The keys are exactly the tag strings getDataBinder compares against, and the values are the
   * R.layout ids, so the two lookups stay inverse to each other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/dialog_inventory_add_body_0", ru.brirolor.auditor.R.layout.dialog_inventory_add_body);
      sKeys.put("layout/fragment_inventory_details_0", ru.brirolor.auditor.R.layout.fragment_inventory_details);
      sKeys.put("layout/fragment_inventory_list_0", ru.brirolor.auditor.R.layout.fragment_inventory_list);
      sKeys.put("layout/fragment_inventory_scan_0", ru.brirolor.auditor.R.layout.fragment_inventory_scan);
      sKeys.put("layout/view_inventory_page_0", ru.brirolor.auditor.R.layout.view_inventory_page);
      sKeys.put("layout/view_item_inventory_0", ru.brirolor.auditor.R.layout.view_item_inventory);
      sKeys.put("layout/view_item_inventory_object_0", ru.brirolor.auditor.R.layout.view_item_inventory_object);
    }
  }
}
