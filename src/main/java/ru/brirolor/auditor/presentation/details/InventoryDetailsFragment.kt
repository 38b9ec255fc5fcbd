/*
 * Shows one inventory: a toolbar title, tabs over a pager whose pages each list inventory objects,
 * and a menu for deletion and export. The inventory id is passed in the arguments, then bound as a
 * String in a Toothpick module installed into the fragment's scope, where the view model is
 * resolved. View model LiveData set the title and trigger the export dialogs, and dialog buttons
 * call back into the view model. Data binding supplies the layouts for pages and for the objects
 * nested inside them.
 */
package ru.brirolor.auditor.presentation.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import me.tatarka.bindingcollectionadapter2.ItemBinding
import ru.brirolor.auditor.R
import ru.brirolor.auditor.databinding.FragmentInventoryDetailsBinding
import ru.brirolor.auditor.presentation.base.BaseFragment
import ru.brirolor.auditor.presentation.extensions.showStyled
import toothpick.config.Module
import toothpick.ktp.KTP

/**
 * Инструментарий просмотра деталей ревизии.
 */
class InventoryDetailsFragment : BaseFragment() {
    /**
     * Created on first access in onCreateView, on the main thread only, hence no locking. The
     * factory runs only when viewModelStore holds no view model yet, so a retained instance skips
     * module installation. Although moduleInit is declared below, the lazy body runs after
     * construction, so it is already set.
     */
    private val viewModel: InventoryDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val scope = KTP.openScopes("app", this@InventoryDetailsFragment)
                // The id module must be installed before getInstance, or the view model's String
                // dependency would be unbound.
                scope.installModules(Module().also(moduleInit))
                return scope.getInstance(modelClass)
            }
        }

        ViewModelProvider(viewModelStore, factory).get(InventoryDetailsViewModel::class.java)
    }

    /**
     * The key must match the one written in newInstance.
     */
    private val moduleInit: (Module) -> Unit = {
        val id = arguments?.getString("extra_inventory_id")
        it.bind(String::class.java).toInstance(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the menu callbacks below are never called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentInventoryDetailsBinding>(
            inflater, R.layout.fragment_inventory_details, container, false
        )

        // This assignment triggers the lazy view model creation.
        binding.vm = viewModel
        // Binding variable ids: 2 is the item model, 4 the nested item binding of a page.
        binding.binding = ItemBinding.of<InventoryDetailsPageViewModel> { itemBinding, _, _ ->
            itemBinding.set(2, R.layout.view_inventory_page)
            // Each page's object list gets its own item binding, passed to the page layout as an
            // extra variable.
            itemBinding.bindExtra(4, ItemBinding.of<InventoryObjectItemViewModel> { objectBinding, _, _ ->
                objectBinding.set(2, R.layout.view_item_inventory_object)
            })
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        initAppearance()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_inventory_details, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // Returning true marks the item as handled. Deletion waits for confirmation. Export
            // goes straight to the view model, which may then emit the strategy prompt or the
            // failure dialog through LiveData.
            R.id.action_delete -> { showInventoryDeletePromptDialog(); true }
            R.id.action_export -> { viewModel.exportInventory(); true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner removes observers when the view is destroyed, so
        // recreating the view does not stack duplicates and requireView is valid inside them.
        viewModel.title.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tvToolbarTitle).text = it
        })

        viewModel.inventoryExportFailedDialog.observe(viewLifecycleOwner, Observer {
            showInventoryExportFailedDialog()
        })

        viewModel.inventoryExportPromptStrategyDialog.observe(viewLifecycleOwner, Observer {
            showInventoryExportPromptStrategyDialog()
        })
    }

    private fun initAppearance() {
        setSupportActionBar(requireView().findViewById(R.id.toolbar))
        // Must follow setSupportActionBar, because it reads the support action bar set there.
        setDisplayHomeAsUpEnabled()

        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)

        // Links tab selection and pager scrolling to each other.
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun showInventoryExportFailedDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.dialog_common_title_error)
        builder.setMessage(R.string.dialog_inventory_export_failed_text)
        // A null listener just dismisses the dialog.
        builder.setNegativeButton(R.string.dialog_common_button_close, null)
        builder.showStyled()
    }

    private fun showInventoryExportPromptStrategyDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.dialog_inventory_export_strategy_title)
        builder.setMessage(R.string.dialog_inventory_export_strategy_message)
        // The positive button exports every object and the neutral button exports only indexed
        // ones. No negative button is added.
        builder.setPositiveButton(
            R.string.dialog_inventory_export_strategy_button_all,
            { _, _ -> viewModel.exportInventoryAll() }
        )
        builder.setNeutralButton(
            R.string.dialog_inventory_export_strategy_button_indexed,
            { _, _ -> viewModel.exportInventoryIndexed() }
        )
        builder.showStyled()
    }

    private fun showInventoryDeletePromptDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.inventory_deletion_dialog_title)
        builder.setMessage(R.string.inventory_deletion_dialog_message)
        builder.setNegativeButton(R.string.dialog_common_button_cancel, null)
        // The view model deletes only on this confirmation. Cancel just dismisses.
        builder.setPositiveButton(
            R.string.inventory_deletion_dialog_positive,
            { _, _ -> viewModel.deleteInventory() }
        )
        builder.showStyled()
    }

    companion object {
        /**
         * Получить инстанцию фрагмента.
         *
         * @param inventoryId ИД ревизии.
         */
        fun newInstance(inventoryId: String): Fragment {
            return InventoryDetailsFragment()
                .apply {
                    // Arguments are restored by the framework when the fragment is recreated, so
                    // the id is still available to moduleInit after recreation.
                    arguments = Bundle().apply {
                        putString("extra_inventory_id", inventoryId)
                    }
                }
        }
    }
}
