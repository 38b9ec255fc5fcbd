/*
 * Abstract binding for the scan screen. It keeps the approve and deny buttons, the scanned-item
 * panel and its title and code text views, and declares the bindable InventoryScanViewModel. The
 * subclass setter stores the model and schedules a rebind, and the getter returns the stored
 * value.
 */
package ru.brirolor.auditor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.brirolor.auditor.presentation.scan.InventoryScanViewModel;
import ru.brirolor.scanner.camera.CameraFocusView;
import ru.brirolor.scanner.camera.CameraPreview;

public abstract class FragmentInventoryScanBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabApproveObject;

  @NonNull
  public final FloatingActionButton fabDenyObject;

  @NonNull
  public final ConstraintLayout llScannedItem;

  @NonNull
  public final TextView tvScannedItemCode;

  @NonNull
  public final TextView tvScannedItemTitle;

  /**
   * The subclass setter writes this field. The subclass reads it during executeBindings and in
   * both button callbacks. It may be null.
   */
  @Bindable
  protected InventoryScanViewModel mVm;

  /**
   * Receives all mapped views but stores five of them. The camera preview, focus view, actions
   * layout, toolbar and case text view are not kept as fields.
   */
  protected FragmentInventoryScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraPreview cameraPreview, FloatingActionButton fabApproveObject,
      FloatingActionButton fabDenyObject, CameraFocusView cameraFocusView,
      ConstraintLayout llScannedItem, LinearLayout llScannedItemActions, Toolbar toolbar,
      TextView tvScannedItemCase, TextView tvScannedItemCode, TextView tvScannedItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabApproveObject = fabApproveObject;
    this.fabDenyObject = fabDenyObject;
    this.llScannedItem = llScannedItem;
    this.tvScannedItemCode = tvScannedItemCode;
    this.tvScannedItemTitle = tvScannedItemTitle;
  }

  public abstract void setVm(@Nullable InventoryScanViewModel Vm);

  /**
   * Kotlin sees binding.vm only when a getter exists beside the setter.
   */
  @Nullable
  public InventoryScanViewModel getVm() {
    return mVm;
  }
}
