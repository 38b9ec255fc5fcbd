package ru.brirolor.auditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.brirolor.auditor.R;

/**
 * Binds the creation dialog's body to an InventoryCreationViewModel: the title field both ways with
 * vm.title, the file name view from vm.fileName, and the pick button to vm.openFilePicker().
 */
public class DialogInventoryAddBodyBindingImpl extends DialogInventoryAddBodyBinding implements ru.brirolor.auditor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title's input layout has an id but no expressions and takes slot 4; tagged views
        // take 0 to 3.
        sViewsWithIds.put(R.id.tilTitle, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.title.get()
            //         is vm.title.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTitle);
            // localize variables for thread safety
            // vm.title != null
            boolean vmTitleJavaLangObjectNull = false;
            // vm
            ru.brirolor.auditor.presentation.list.InventoryCreationViewModel vm = mVm;
            // vm.title
            androidx.databinding.ObservableField<java.lang.String> vmTitle = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            // Typing before a vm is set changes nothing but the view.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmTitle = vm.getTitle();

                vmTitleJavaLangObjectNull = (vmTitle) != (null);
                if (vmTitleJavaLangObjectNull) {




                    vmTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public DialogInventoryAddBodyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, one past the highest slot, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogInventoryAddBodyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: slot 0 is vm.title and slot 1 is vm.fileName. Slot 1 is the title
        // field, 2 the file name view and 3 the pick button.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.btnPickFile.setTag(null);
        this.etTitle.setTag(null);
        // The root layout sits at slot 0 and is kept only to clear its tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFileName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ru.brirolor.auditor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 means full rebind and is part of every mask in executeBindings.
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
        // Only id 3 (vm) is accepted; other ids return false.
        if (3 == variableId) {
            setVm((ru.brirolor.auditor.presentation.list.InventoryCreationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ru.brirolor.auditor.presentation.list.InventoryCreationViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is in both masks 0xd and 0xe, so a new vm re-reads the title and the file name.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmFileName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        // Only fieldId 0 is handled. Title changes set 0x1 and file name changes set 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFileName(androidx.databinding.ObservableField<java.lang.String> VmFileName, int fieldId) {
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
        // Flags are taken and cleared under the lock, so changes made during binding start a new
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> vmTitle = null;
        java.lang.String vmTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmFileName = null;
        java.lang.String vmFileNameGet = null;
        ru.brirolor.auditor.presentation.list.InventoryCreationViewModel vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers title, vm and full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // Registration follows the current vm's field, null included.
                    updateRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.get()
                        vmTitleGet = vmTitle.get();
                    }
            }
            // 0xe covers file name, vm and full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.fileName
                        vmFileName = vm.getFileName();
                    }
                    updateRegistration(1, vmFileName);


                    if (vmFileName != null) {
                        // read vm.fileName.get()
                        vmFileNameGet = vmFileName.get();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // setText leaves the field alone when its text already equals the value, so the
            // write-back from typing does not move the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTitle, vmTitleGet);
        }
        // The click listener and the text watcher are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnPickFile.setOnClickListener(mCallback4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTitleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null or empty name leaves the view empty, so its hint shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, vmFileNameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ru.brirolor.auditor.presentation.list.InventoryCreationViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // A click that arrives before a vm is set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.openFilePicker();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.fileName
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
