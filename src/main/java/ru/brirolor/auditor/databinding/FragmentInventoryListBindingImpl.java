/*
 * Links the inventory list layout to InventoryListViewModel. Setting vm or binding sets a bit in
 * mDirtyFlags and requests a rebind. Changes to the observable vm.isLoading and vm.inventories
 * arrive through onFieldChange and set bits of their own. executeBindings takes the flags and
 * clears them under the lock, then recomputes only the expressions whose inputs changed. It pushes
 * empty-state visibility and the RecyclerView adapter, and on the first pass it also sets the
 * add-button listener and the list divider. A tap on the add button goes back through
 * _internalCallbackOnClick to vm.addInventory().
 */
package ru.brirolor.auditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.brirolor.auditor.R;

public class FragmentInventoryListBindingImpl extends FragmentInventoryListBinding implements ru.brirolor.auditor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills. Slots 0 to 3 are
        // the views tagged for binding, and slots 4 to 7 are views found only by their id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tvNoInventories, 5);
        sViewsWithIds.put(R.id.flProgress, 6);
        sViewsWithIds.put(R.id.tvInventoriesError, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    // listeners
    private final View.OnClickListener mCallback1;

    public FragmentInventoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 passed here must cover the highest slot index used, which is 7. Otherwise the
        // lookups for the toolbar and the text views would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentInventoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves observable slot 0 for vm.isLoading and slot 1 for
        // vm.inventories. These numbers are the localFieldId values that onFieldChange switches
        // on.
        super(bindingComponent, root, 2
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views, so that the tags no longer
        // hold binding markers.
        this.clContent.setTag(null);
        this.fabAddInventory.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.rvInventories.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ru.brirolor.auditor.generated.callback.OnClickListener(this, 1);
        // Forces the first executeBindings to compute every expression and to set the one-time
        // listener and divider.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value instead of OR-ing it. Bit 0x10 is part of every mask tested in
                // executeBindings (0x1f, 0x17, 0x1e, 0x10), so a single bit is enough to recompute
                // everything.
                mDirtyFlags = 0x10L;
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
        // Variable id 3 is vm and id 4 is binding. Any other id leaves the binding unchanged and
        // returns false.
        if (3 == variableId) {
            setVm((ru.brirolor.auditor.presentation.list.InventoryListViewModel) variable);
        }
        else if (4 == variableId) {
            setBinding((me.tatarka.bindingcollectionadapter2.ItemBinding<ru.brirolor.auditor.presentation.list.InventoryItemViewModel>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ru.brirolor.auditor.presentation.list.InventoryListViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in both 0x17 and 0x1e, so a new view model recomputes both the empty
            // state and the adapter.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setBinding(@Nullable me.tatarka.bindingcollectionadapter2.ItemBinding<ru.brirolor.auditor.presentation.list.InventoryItemViewModel> Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // Bit 0x8 is only in mask 0x1e. Replacing the row binding therefore reattaches the
            // adapter but does not re-evaluate the empty state.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class that a rebind is needed. An unknown slot returns
        // false and is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmInventories((me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<ru.brirolor.auditor.presentation.list.InventoryItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsLoading(androidx.databinding.ObservableBoolean VmIsLoading, int fieldId) {
        // Only fieldId 0, the catch-all property id, marks the flag. Other ids return false and
        // trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmInventories(me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<ru.brirolor.auditor.presentation.list.InventoryItemViewModel> VmInventories, int fieldId) {
        // Works like the isLoading handler. Only fieldId 0 marks bit 0x2, which appears in both
        // the empty-state mask and the adapter mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a change that arrives during
        // this pass sets fresh bits and is handled on the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmIsLoadingGet = false;
        androidx.databinding.ObservableBoolean vmIsLoading = null;
        me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<ru.brirolor.auditor.presentation.list.InventoryItemViewModel> vmInventories = null;
        boolean vmInventoriesIsEmpty = false;
        boolean showEmptyState = false;
        me.tatarka.bindingcollectionadapter2.ItemBinding<ru.brirolor.auditor.presentation.list.InventoryItemViewModel> mBinding = this.mBinding;
        ru.brirolor.auditor.presentation.list.InventoryListViewModel vm = mVm;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x17 covers isLoading, inventories, vm and the full refresh, which are every
            // input of the empty-state expression.
            if ((dirtyFlags & 0x17L) != 0) {

                    if (vm != null) {
                        // read vm.isLoading
                        vmIsLoading = vm.isLoading();
                    }
                    // Re-registering on every pass moves the listener to the current isLoading
                    // object. A null value drops the listener on the previous one.
                    updateRegistration(0, vmIsLoading);


                    if (vmIsLoading != null) {
                        // read vm.isLoading.get()
                        vmIsLoadingGet = vmIsLoading.get();
                    }
                // Records which branch of the ternary is live: 0x40 when loading and 0x20 when
                // not. Only 0x20 causes the list size to be read. For example, isLoading true sets
                // 0x40, so the block below is skipped and the empty state stays false.
                if((dirtyFlags & 0x17L) != 0) {
                    if(vmIsLoadingGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // Mask 0x1e covers inventories, vm, binding and the full refresh, which are the inputs
            // that the adapter call needs.
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (vm != null) {
                        // read vm.inventories
                        vmInventories = vm.getInventories();
                    }
                    updateRegistration(1, vmInventories);
            }
        }
        // the size of the list is only read while not loading
        if ((dirtyFlags & 0x20L) != 0) {

                // Reads the list again because the 0x1e block may have been skipped. For example,
                // if only isLoading changed (0x1), vmInventories would still be null at this
                // point.
                if (vm != null) {
                    // read vm.inventories
                    vmInventories = vm.getInventories();
                }
                updateRegistration(1, vmInventories);

                // read vm.inventories.size() == 0
                vmInventoriesIsEmpty = ((vmInventories != null) ? vmInventories.size() : 0) == 0;
        }
        // The empty state is true only when not loading and the list is empty. While loading it is
        // always false.
        if ((dirtyFlags & 0x17L) != 0) {
                // read vm.isLoading.get() ? false : vm.inventories.size() == 0
                showEmptyState = ((vmIsLoadingGet) ? (false) : (vmInventoriesIsEmpty));
        }

        // Only a full refresh (0x10) reaches this block, so the listener and divider are set once
        // and are not reapplied on every change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.fabAddInventory.setOnClickListener(mCallback1);
            ru.brirolor.auditor.presentation.extensions.BindingsKt.setItemDivider(this.rvInventories, true);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // Passes showEmptyState to setIsVisible for the container in slot 2. It is applied
            // whenever any empty-state input changed.
            ru.brirolor.auditor.presentation.extensions.BindingsKt.setIsVisible(this.mboundView2, showEmptyState);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // Hands the current row binding and list to the adapter. The list is null when vm is
            // null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvInventories, mBinding, vmInventories, null, null, null, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ru.brirolor.auditor.presentation.list.InventoryListViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // vm is copied once into a local variable. A null view model makes the tap do nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.addInventory();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
