/*
 * Abstract binding for one inventory row. It declares the row's item model and a parent of the
 * list-screen model type, holds no views, and only passes its constructor arguments to
 * ViewDataBinding.
 */
package ru.brirolor.auditor.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ru.brirolor.auditor.presentation.list.InventoryItemViewModel;
import ru.brirolor.auditor.presentation.list.InventoryListViewModel;

public abstract class ViewItemInventoryBinding extends ViewDataBinding {
  @Bindable
  protected InventoryItemViewModel mItem;

  @Bindable
  protected InventoryListViewModel mParent;

  protected ViewItemInventoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
