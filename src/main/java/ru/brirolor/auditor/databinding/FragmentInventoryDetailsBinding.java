/*
 * Declares the details screen's typed views and two bindable variables, the page item binding and
 * the vm. The Impl subclass casts the views out of its bindings array and implements both setters
 * to set dirty bits and request a rebind. It passes mBinding, together with vm.pages and
 * vm.pageTitles, to the ViewPager adapter.
 */
package ru.brirolor.auditor.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import ru.brirolor.auditor.presentation.details.InventoryDetailsPageViewModel;
import ru.brirolor.auditor.presentation.details.InventoryDetailsViewModel;

/**
 * Holds the inventory details screen's views: the toolbar with its title view, the tabs, the pager
 * whose pages are the view model's pages, the loading indicator and the start button.
 */
public abstract class FragmentInventoryDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton fabStartInventory;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Set by setBinding, either directly or through setVariable with id 4. executeBindings pairs it
   * with vm.pages to build the pager's pages.
   */
  @Bindable
  protected ItemBinding<InventoryDetailsPageViewModel> mBinding;

  /**
   * Source of isLoading, pages, pageTitles and the start action. It is set through setVm or
   * setVariable with id 3. Until it is set, the progress binding receives false and clicks do
   * nothing.
   */
  @Bindable
  protected InventoryDetailsViewModel mVm;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the views arrive already
   * cast.
   */
  protected FragmentInventoryDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExtendedFloatingActionButton fabStartInventory, ProgressBar pbLoading,
      TabLayout tabLayout, Toolbar toolbar, TextView tvToolbarTitle, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabStartInventory = fabStartInventory;
    this.pbLoading = pbLoading;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewPager = viewPager;
  }

  /**
   * The Impl stores the value, sets dirty bit 0x8 and requests a rebind. The view work happens
   * later, in executeBindings.
   */
  public abstract void setBinding(@Nullable ItemBinding<InventoryDetailsPageViewModel> Binding);

  @Nullable
  public ItemBinding<InventoryDetailsPageViewModel> getBinding() {
    return mBinding;
  }

  public abstract void setVm(@Nullable InventoryDetailsViewModel Vm);

  @Nullable
  public InventoryDetailsViewModel getVm() {
    return mVm;
  }
}
