/*
 * Declares the abstract base binding for an inventory object row, holding the
 * InventoryObjectItemViewModel that ViewItemInventoryObjectBindingImpl reads when it fills its
 * views.
 */
package ru.brirolor.auditor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ru.brirolor.auditor.presentation.details.InventoryObjectItemViewModel;

public abstract class ViewItemInventoryObjectBinding extends ViewDataBinding {

    // variable values
    protected InventoryObjectItemViewModel mItem;

    protected ViewItemInventoryObjectBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
    }

}
