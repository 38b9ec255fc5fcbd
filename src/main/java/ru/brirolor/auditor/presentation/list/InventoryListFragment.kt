/*
 * Shows the inventory list and drives every dialog around it from LiveData events of two view
 * models, both resolved through Toothpick scopes and held in the fragment's own ViewModelStore.
 * onCreateView binds the list view model and the per-item layout, then onViewCreated subscribes
 * observers tied to the view lifecycle. A create event opens the add dialog backed by the creation
 * view model, whose file-pick event launches an XML picker that fills its fileData and fileName. A
 * finished creation makes the list reload. Processing-state updates move a progress dialog whose
 * cancel button calls back into the list view model, and failures offer deleting the inventory.
 */
package ru.brirolor.auditor.presentation.list

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo

import io.reactivex.disposables.Disposable

import kotlin.LazyThreadSafetyMode

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

import ru.brirolor.auditor.R
import ru.brirolor.auditor.databinding.DialogInventoryAddBodyBinding
import ru.brirolor.auditor.databinding.FragmentInventoryListBinding
import ru.brirolor.auditor.extensions.asyncIo
import ru.brirolor.auditor.extensions.lazily
import ru.brirolor.auditor.interactor.InventoryProcessingState
import ru.brirolor.auditor.presentation.base.BaseFragment
import ru.brirolor.auditor.presentation.extensions.showStyled

import toothpick.ktp.KTP

class InventoryListFragment : BaseFragment() {

    /**
     * LazyThreadSafetyMode.NONE skips locking; both view models are first read from lifecycle
     * callbacks (onCreateView, onViewCreated) on the main thread.
     */
    private val listViewModel: InventoryListViewModel
            by lazy(LazyThreadSafetyMode.NONE) { getThisViewModel<InventoryListViewModel>() }

    /**
     * Shares viewModelStore with listViewModel; the provider keys instances by class, so each type
     * is created once per store and survives configuration changes.
     */
    private val creationViewModel: InventoryCreationViewModel
            by lazy(LazyThreadSafetyMode.NONE) { getThisViewModel<InventoryCreationViewModel>() }

    /**
     * Not cancellable by back press or outside touch: it closes only through the negative button,
     * which asks the list view model to stop processing, or when an inactive state arrives.
     */
    private val inventoryProcessingDialog: ProgressDialog by lazily {
        context?.getString(R.string.dialog_common_button_cancel).let {
            ProgressDialog(context).apply {
                setTitle(R.string.dialog_inventory_processing_title)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                setButton(DialogInterface.BUTTON_NEGATIVE, it) { _, _ ->
                    listViewModel.cancelInventoryFileProcessing()
                }
            }
        }
    }

    // Resolves the view model through the "app" Toothpick scope opened for this fragment
    private inline fun <reified VM : ViewModel> getThisViewModel(): VM =
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            // Runs only when the store has no instance of the requested class; the instance comes
            // from the scope returned by openScopes.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val scope = KTP.openScopes("app", this@InventoryListFragment)
                return scope.getInstance(modelClass)
            }
        }).get(VM::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentInventoryListBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_inventory_list,
            container,
            false
        )
        binding.vm = listViewModel
        // Every item uses view_item_inventory and also receives listViewModel as an extra
        // variable, so item views can call back into the list.
        binding.binding =
            ItemBinding.of(
                OnItemBind<InventoryItemViewModel> { itemBinding, _, _ ->
                    // data binding variable ids
                    itemBinding[2] = R.layout.view_item_inventory
                    itemBinding.bindExtra(1, listViewModel)
                }
            )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        initAppearance()
    }

    private fun initObservers() {
        // Observers use viewLifecycleOwner, so they detach when the view is destroyed and are
        // registered again on the next onViewCreated.
        listViewModel.inventoryCreateDialog.observe(viewLifecycleOwner, Observer {
            showInventoryCreationDialog()
        })

        listViewModel.inventoryProcessingState.observe(viewLifecycleOwner, Observer {
            showInventoryProcessingDialog(it!!)
        })

        listViewModel.inventoryProcessFailedDialog.observe(viewLifecycleOwner, Observer {
            showInventoryProcessFailedDialog(it!!)
        })

        // Reloads the list after a successful creation so the new inventory appears.
        creationViewModel.inventoryCreated.observe(viewLifecycleOwner, Observer {
            listViewModel.loadInventories()
        })

        creationViewModel.inventoryFilePickDialog.observe(viewLifecycleOwner, Observer {
            showInventoryFilePickDialog()
        })
    }

    private fun initAppearance() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.app_name)
        requireView().findViewById<Toolbar>(R.id.toolbar).let {
            setSupportActionBar(it)
        }
    }

    private fun showInventoryCreationDialog() {
        LayoutInflater.from(context).run {
            val headLayout = inflate(R.layout.dialog_inventory_add_head, null)
            val bodyLayout: DialogInventoryAddBodyBinding =
                DataBindingUtil.inflate(this, R.layout.dialog_inventory_add_body, null, false)
            bodyLayout.vm = creationViewModel
            AlertDialog.Builder(requireContext()).run {
                setView(bodyLayout.root)
                setCustomTitle(headLayout)
                // Fires on every dismissal, including after Add, where AlertDialog runs the click
                // handler first, so createInventory precedes finishInventoryCreation.
                setOnDismissListener { creationViewModel.finishInventoryCreation() }
                setPositiveButton(R.string.dialog_common_button_add) { _, _ ->
                    creationViewModel.createInventory()
                }
                setNegativeButton(R.string.dialog_common_button_cancel, null)
                showStyled()
            }
        }
    }

    /**
     * Cancelled picks and files whose names do not end in .xml are filtered out silently; neither
     * callback runs for them.
     */
    private fun showInventoryFilePickDialog(): Disposable =
        RxPaparazzo.single(this).usingFiles()
            .filter { it.resultCode() == Activity.RESULT_OK }
            .filter { it.data().filename.endsWith(".xml") }
            .asyncIo()
            .subscribe({
                // fileData is stored before fileName is set, and fileName's set() notifies any
                // bound views.
                creationViewModel.fileData = it.data()
                creationViewModel.fileName.set(it.data().filename)
            }, {
                creationViewModel.onPickFileFailed(it)
            })

    private fun showInventoryProcessingDialog(state: InventoryProcessingState) {
        if (state.isActive) {
            // Progress updates arrive repeatedly; this check keeps the dialog from being shown
            // again on each one.
            if (!inventoryProcessingDialog.isShowing) {
                inventoryProcessingDialog.showStyled()
            }
            inventoryProcessingDialog.apply {
                // A total of 0 would give an empty range, so 100 is used instead; with total 250
                // and progress 50 the bar shows one fifth.
                max = if (state.total == 0) 100 else state.total
                progress = state.progress
            }
        } else {
            // Only hides the dialog; the same lazily created instance is shown again on the next
            // active state.
            inventoryProcessingDialog.cancel()
        }
    }

    private fun showInventoryProcessFailedDialog(failure: InventoryProcessFailure) {
        AlertDialog.Builder(requireContext()).run {
            setTitle(R.string.dialog_common_title_error)
            setMessage(failure.errorMessage)
            setNegativeButton(R.string.dialog_common_button_close, null)
            // Deleting removes the inventory whose processing failed, identified by
            // failure.inventoryId.
            setPositiveButton(R.string.dialog_common_button_delete) { _, _ ->
                listViewModel.deleteInventory(failure.inventoryId)
            }
            showStyled()
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle setup.
         */
        fun newInstance(): Fragment {
            return InventoryListFragment()
        }
    }
}
