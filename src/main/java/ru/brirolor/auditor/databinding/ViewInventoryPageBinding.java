/*
 * Abstract binding for one details page. It declares the row binding for object items and the page
 * model, and holds no view fields.
 */
package ru.brirolor.auditor.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel;
import ru.brirolor.auditor.presentation.details.InventoryObjectItemViewModel;

public abstract class ViewInventoryPageBinding extends ViewDataBinding {
  @Bindable
  protected ItemBinding<InventoryObjectItemViewModel> mBinding;

  @Bindable
  protected InventoryDetailsPageViewModel mItem;

  protected ViewInventoryPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
