/*
 * Declares the creation dialog body's typed views and its vm variable. The generated Impl subclass
 * supplies setVm, the field observers and the rebind logic, reading mVm directly.
 */
package ru.brirolor.auditor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.brirolor.auditor.presentation.list.InventoryCreationViewModel;

/**
 * Holds the inventory creation dialog's body: the title field, the picked file's name and the
 * button that opens the file picker.
 */
public abstract class DialogInventoryAddBodyBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnPickFile;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final TextInputLayout tilTitle;

  @NonNull
  public final TextView tvFileName;

  @Bindable
  protected InventoryCreationViewModel mVm;

  /**
   * The views arrive already cast from the bindings array that mapBindings fills. _localFieldCount
   * is how many observable fields the subclass watches, 2 in the Impl.
   */
  protected DialogInventoryAddBodyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnPickFile, TextInputEditText etTitle,
      TextInputLayout tilTitle, TextView tvFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPickFile = btnPickFile;
    this.etTitle = etTitle;
    this.tilTitle = tilTitle;
    this.tvFileName = tvFileName;
  }

  /**
   * The Impl stores the value in mVm, sets its dirty bit and requests a rebind. getVm only returns
   * mVm, which is null until this is called.
   */
  public abstract void setVm(@Nullable InventoryCreationViewModel Vm);

  @Nullable
  public InventoryCreationViewModel getVm() {
    return mVm;
  }
}
