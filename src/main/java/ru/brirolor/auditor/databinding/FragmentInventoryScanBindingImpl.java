/*
 * Links the scan layout to InventoryScanViewModel. Its two observable strings, scannedItemTitle
 * and scannedItemSerialNumber, fill the title and code text views. The title also decides whether
 * the scanned-item panel is shown. Bits in mDirtyFlags record what changed: 0x1 title, 0x2 serial
 * number, 0x4 vm and 0x8 full refresh. executeBindings recomputes only the affected parts. The two
 * buttons route through _internalCallbackOnClick to denyScannedObject and approveScannedObject.
 */
package ru.brirolor.auditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.brirolor.auditor.R;

public class FragmentInventoryScanBindingImpl extends FragmentInventoryScanBinding implements ru.brirolor.auditor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 5 are views tagged for binding, and slots 6 to 10 are views found only by
        // their id. Eleven slots are filled in total.
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.cameraPreview, 7);
        sViewsWithIds.put(R.id.focus, 8);
        sViewsWithIds.put(R.id.llScannedItemActions, 9);
        sViewsWithIds.put(R.id.tvScannedItemCaseLabel, 10);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;

    public FragmentInventoryScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentInventoryScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observable slot 0 is the title and slot 1 is the serial number. Binding slot 5 is the
        // approve button and slot 4 is the deny button.
        super(bindingComponent, root, 2
            , (ru.brirolor.scanner.camera.CameraPreview) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (ru.brirolor.scanner.camera.CameraFocusView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.fabApproveObject.setTag(null);
        this.fabDenyObject.setTag(null);
        this.llScannedItem.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvScannedItemCode.setTag(null);
        this.tvScannedItemTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ru.brirolor.auditor.generated.callback.OnClickListener(this, 1);
        mCallback6 = new ru.brirolor.auditor.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is inside every mask used below (0xf, 0xd, 0xe, 0x8), so this one bit
                // forces a complete rebind.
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
        // Only variable id 3, vm, is known here. Any other id returns false.
        if (3 == variableId) {
            setVm((ru.brirolor.auditor.presentation.scan.InventoryScanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ru.brirolor.auditor.presentation.scan.InventoryScanViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new model refreshes both the title and the
            // serial number.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title field and slot 1 is the serial-number field. Returning true requests
        // a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmScannedItemTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmScannedItemSerialNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmScannedItemTitle(androidx.databinding.ObservableField<java.lang.String> VmScannedItemTitle, int fieldId) {
        // Only fieldId 0, the catch-all id, marks the title as changed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScannedItemSerialNumber(androidx.databinding.ObservableField<java.lang.String> VmScannedItemSerialNumber, int fieldId) {
        // Only fieldId 0 marks the serial number as changed. Bit 0x2 is outside mask 0xd, so a
        // code change alone does not touch the title or the panel.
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
        synchronized(this) {
            // Takes the flags and clears them in one locked step, so that changes made during this
            // pass are handled on the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> vmScannedItemTitle = null;
        java.lang.String vmScannedItemSerialNumberGet = null;
        ru.brirolor.auditor.presentation.scan.InventoryScanViewModel vm = mVm;
        int vmScannedItemTitleGetLength = 0;
        java.lang.String vmScannedItemTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmScannedItemSerialNumber = null;
        boolean vmScannedItemTitleGetLengthInt0 = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd covers the title, vm and the full refresh.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.scannedItemTitle
                        vmScannedItemTitle = vm.getScannedItemTitle();
                    }
                    updateRegistration(0, vmScannedItemTitle);


                    if (vmScannedItemTitle != null) {
                        // read vm.scannedItemTitle.get()
                        vmScannedItemTitleGet = vmScannedItemTitle.get();
                    }


                    // A null model, field or string leaves the length at 0, which hides the panel.
                    // For example, "" gives length 0 and hides it, while "Chair" gives length 5
                    // and shows it.
                    if (vmScannedItemTitleGet != null) {
                        // read vm.scannedItemTitle.get().length()
                        vmScannedItemTitleGetLength = vmScannedItemTitleGet.length();
                    }


                    // read vm.scannedItemTitle.get().length() > 0
                    vmScannedItemTitleGetLengthInt0 = (vmScannedItemTitleGetLength) > (0);
            }
            // Mask 0xe covers the serial number, vm and the full refresh. A title-only change
            // (0x1) skips this block.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.scannedItemSerialNumber
                        vmScannedItemSerialNumber = vm.getScannedItemSerialNumber();
                    }
                    updateRegistration(1, vmScannedItemSerialNumber);


                    if (vmScannedItemSerialNumber != null) {
                        // read vm.scannedItemSerialNumber.get()
                        vmScannedItemSerialNumberGet = vmScannedItemSerialNumber.get();
                    }
            }
        }
        // Runs only on a full refresh. The approve button gets mCallback6 (id 2) and the deny
        // button gets mCallback5 (id 1).
        if ((dirtyFlags & 0x8L) != 0) {
            this.fabApproveObject.setOnClickListener(mCallback6);
            this.fabDenyObject.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Panel visibility and title text come from the same read of the title, so the panel
            // is never shown with text other than the text that decided its visibility.
            ru.brirolor.auditor.presentation.extensions.BindingsKt.setIsVisible(this.llScannedItem, vmScannedItemTitleGetLengthInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScannedItemTitle, vmScannedItemTitleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Passes null text when the model or the field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScannedItemCode, vmScannedItemSerialNumberGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the source id given to each listener. An id other than 1 or 2 does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ru.brirolor.auditor.presentation.scan.InventoryScanViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // A null model turns the deny tap into a no-op.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.denyScannedObject();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ru.brirolor.auditor.presentation.scan.InventoryScanViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // A null model turns the approve tap into a no-op.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.approveScannedObject();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
