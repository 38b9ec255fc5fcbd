/*
 * Abstract binding for the inventory list screen. It keeps references to the content coordinator,
 * the add button and the list, and declares two bindable variables: the row layout binding and the
 * list view model. A subclass implements the two setters so that each one stores its value and
 * schedules a rebind. The constructor receives every mapped view but keeps only three of them as
 * fields.
 */
package ru.brirolor.auditor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import ru.brirolor.auditor.presentation.list.InventoryItemViewModel;
import ru.brirolor.auditor.presentation.list.InventoryListViewModel;

public abstract class FragmentInventoryListBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout clContent;

  @NonNull
  public final FloatingActionButton fabAddInventory;

  @NonNull
  public final RecyclerView rvInventories;

  /**
   * The subclass setter writes this field, and executeBindings reads it when it attaches the list
   * adapter.
   */
  @Bindable
  protected ItemBinding<InventoryItemViewModel> mBinding;

  /**
   * Read on the UI thread during executeBindings and in the click callback. Null is allowed and
   * leads to an empty list with no click action.
   */
  @Bindable
  protected InventoryListViewModel mVm;

  /**
   * The frame layout, toolbar and both text views are accepted here only to match the subclass
   * call. They are not stored, so code outside the binding cannot reach them through this class.
   */
  protected FragmentInventoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout clContent, FloatingActionButton fabAddInventory, FrameLayout frameLayout,
      RecyclerView rvInventories, Toolbar toolbar, TextView tvInventoriesError,
      TextView tvNoInventories) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.fabAddInventory = fabAddInventory;
    this.rvInventories = rvInventories;
  }

  public abstract void setBinding(
      @Nullable ItemBinding<InventoryItemViewModel> Binding);

  /**
   * Kotlin sees binding.binding only when a getter exists beside the setter.
   */
  @Nullable
  public ItemBinding<InventoryItemViewModel> getBinding() {
    return mBinding;
  }

  public abstract void setVm(@Nullable InventoryListViewModel Vm);

  @Nullable
  public InventoryListViewModel getVm() {
    return mVm;
  }
}
