/*
 * Binds a page whose root is a RecyclerView to the objects list of InventoryDetailsPageViewModel.
 * It uses the row binding to build the adapter. Flags are 0x1 for the list contents, 0x2 for item,
 * 0x4 for binding and 0x8 for a full refresh. Every input leads to the same result: the list is
 * read again, its listener is re-registered and the adapter is reattached. The list divider is set
 * only on a full refresh.
 */
package ru.brirolor.auditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewInventoryPageBindingImpl extends ViewInventoryPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id. The root alone fills the single binding slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView0;

    public ViewInventoryPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewInventoryPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, holds item.objects.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.recyclerview.widget.RecyclerView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies inside both masks tested in executeBindings, so the first pass sets
                // the divider and the adapter.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is item and id 4 is binding. Other ids return false.
        if (2 == variableId) {
            setItem((ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel) variable);
        }
        else if (4 == variableId) {
            setBinding((me.tatarka.bindingcollectionadapter2.ItemBinding<ru.brirolor.auditor.presentation.details.InventoryObjectItemViewModel>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Setting item marks bit 0x2, so the next pass reads objects from the new page model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setBinding(@Nullable me.tatarka.bindingcollectionadapter2.ItemBinding<ru.brirolor.auditor.presentation.details.InventoryObjectItemViewModel> Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // Setting binding marks bit 0x4. This also re-reads the list, because mask 0xf
            // includes every bit.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemObjects((me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<ru.brirolor.auditor.presentation.details.InventoryObjectItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemObjects(me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<ru.brirolor.auditor.presentation.details.InventoryObjectItemViewModel> ItemObjects, int fieldId) {
        // Only fieldId 0, the catch-all id, marks the objects list as changed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so changes made during binding are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<ru.brirolor.auditor.presentation.details.InventoryObjectItemViewModel> itemObjects = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<ru.brirolor.auditor.presentation.details.InventoryObjectItemViewModel> mBinding = this.mBinding;
        ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel item = mItem;

        // Mask 0xf covers all four bits, so any change reads item.objects again. A null page model
        // leaves the list null.
        if ((dirtyFlags & 0xfL) != 0) {



                if (item != null) {
                    // read item.objects
                    itemObjects = item.getObjects();
                }
                // Moves the list-change listener to the current objects list, or drops it when the
                // list is null.
                updateRegistration(0, itemObjects);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full refresh, so the divider is set once.
            ru.brirolor.auditor.presentation.extensions.BindingsKt.setItemDivider(this.mboundView0, true);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Reattaches the adapter with the current row binding and list on every pass. Null
            // values are passed through as they are.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView0, mBinding, itemObjects, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
