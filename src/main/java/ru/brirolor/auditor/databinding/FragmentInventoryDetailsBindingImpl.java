package ru.brirolor.auditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.brirolor.auditor.R;

public class FragmentInventoryDetailsBindingImpl extends FragmentInventoryDetailsBinding implements ru.brirolor.auditor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions take slots 4 to 6; tagged views take 0 to 3.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tvToolbarTitle, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentInventoryDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, one past the highest slot, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentInventoryDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: slot 0 is vm.isLoading and slot 1 is vm.pages, the same slots used by
        // onFieldChange and updateRegistration. Slot 1 is the pager, 2 the progress and 3 the start
        // button.
        super(bindingComponent, root, 2
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.fabStartInventory.setTag(null);
        // The root coordinator sits at slot 0 and is kept only to clear its tag.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbLoading.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ru.brirolor.auditor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 means full rebind. Every mask in executeBindings includes it.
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
        // Id 3 is vm and 4 the page item binding; any other id returns false.
        if (3 == variableId) {
            setVm((ru.brirolor.auditor.presentation.details.InventoryDetailsViewModel) variable);
        }
        else if (4 == variableId) {
            setBinding((me.tatarka.bindingcollectionadapter2.ItemBinding<ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ru.brirolor.auditor.presentation.details.InventoryDetailsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 means vm was replaced; both observed fields and the page titles are re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setBinding(@Nullable me.tatarka.bindingcollectionadapter2.ItemBinding<ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel> Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // 0x8 means the page binding was replaced. It is in the adapter mask 0x1e only.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are the ones registered by updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmPages((androidx.databinding.ObservableArrayList<ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsLoading(androidx.databinding.ObservableBoolean VmIsLoading, int fieldId) {
        // Only fieldId 0 (_all) is handled; it sets 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPages(androidx.databinding.ObservableArrayList<ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel> VmPages, int fieldId) {
        // List changes come in as fieldId 0; they set 0x2.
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
        // Flags are taken and cleared under the lock, so a change during this pass sets fresh bits
        // and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmIsLoadingGet = false;
        androidx.databinding.ObservableBoolean vmIsLoading = null;
        androidx.databinding.ObservableArrayList<ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel> vmPages = null;
        me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter.PageTitles<ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel> vmPageTitles = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel> mBinding = this.mBinding;
        ru.brirolor.auditor.presentation.details.InventoryDetailsViewModel vm = mVm;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 covers isLoading, vm and full rebind, which are the inputs of the progress
            // visibility.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (vm != null) {
                        // read vm.isLoading
                        vmIsLoading = vm.isLoading();
                    }
                    // Called even with null, so observation always follows the current vm's field.
                    updateRegistration(0, vmIsLoading);


                    if (vmIsLoading != null) {
                        // read vm.isLoading.get()
                        vmIsLoadingGet = vmIsLoading.get();
                    }
            }
            // 0x1e covers pages, vm, binding and full rebind, which are the inputs of the adapter.
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (vm != null) {
                        // read vm.pages
                        vmPages = vm.getPages();
                        // read vm.pageTitles
                        vmPageTitles = vm.getPageTitles();
                    }
                    updateRegistration(1, vmPages);
            }
        }
        // The click listener is set only on a full rebind, which the constructor requests once.
        if ((dirtyFlags & 0x10L) != 0) {
            this.fabStartInventory.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            ru.brirolor.auditor.presentation.extensions.BindingsKt.setIsVisible(this.pbLoading, vmIsLoadingGet);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // With no binding the library clears the pager's adapter; with no vm the list is null.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.viewPager, mBinding, vmPages, (me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter<ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel>) null, vmPageTitles);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ru.brirolor.auditor.presentation.details.InventoryDetailsViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // A click that arrives before a vm is set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.startInventory();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isLoading
        flag 1 (0x2L): vm.pages
        flag 2 (0x4L): vm
        flag 3 (0x8L): binding
        flag 4 (0x10L): null
    flag mapping end*/
}
