/*
 * Shows a camera preview that scans barcodes for one inventory, passes each detection to
 * InventoryScanViewModel and reacts to its LiveData with a success or error mark, a beep, a sound
 * icon and dialogs. The inventory id travels from newInstance through the fragment arguments into
 * a Toothpick module that builds the view model. onViewCreated attaches the preview and callbacks
 * to scanManager, and onActivityCreated asks for camera permission. onResume starts the scanner,
 * onPause stops it and onDestroy releases it and the beep player. A detected barcode goes to the
 * view model, and its verdict comes back through the observers set up in initObservers.
 */
package ru.brirolor.auditor.presentation.scan

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import ru.brirolor.auditor.R
import ru.brirolor.auditor.databinding.FragmentInventoryScanBinding
import ru.brirolor.auditor.extensions.lazily
import ru.brirolor.auditor.presentation.base.BaseFragment
import ru.brirolor.auditor.presentation.extensions.showStyled
import ru.brirolor.scanner.BaseScanCameraCallback
import ru.brirolor.scanner.BaseScanDetectorCallback
import ru.brirolor.scanner.ScanConfig
import ru.brirolor.scanner.ScanManager
import ru.brirolor.scanner.camera.CameraFocusMode
import ru.brirolor.scanner.camera.CameraFocusView
import toothpick.config.Module
import toothpick.ktp.KTP

class InventoryScanFragment : BaseFragment() {

    companion object {
        /**
         * The key "extra_inventory_id" is read again in the view model factory, so both places
         * must use the same string.
         */
        fun newInstance(inventoryId: String): Fragment {
            return InventoryScanFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_inventory_id", inventoryId)
                }
            }
        }
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access must stay on one thread; the first
     * access is in onCreateView. ViewModelProvider keeps the instance in viewModelStore, so the
     * factory runs only when the store holds none, and the scope and module are set up only then.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val scope = KTP.openScopes("app", this@InventoryScanFragment)
                val module = Module()
                // Binds String in the fragment's scope, so a String the view model asks for
                // resolves to the inventory id; it is null when arguments lack the key.
                module.bind(String::class.java).toInstance(arguments?.getString("extra_inventory_id"))
                scope.installModules(module)
                return scope.getInstance(modelClass)
            }
        }).get(InventoryScanViewModel::class.java)
    }

    private val scanManager by lazily {
        ScanManager(
            config = ScanConfig.Builder().apply {
                // The flags are OR-ed into one mask, so only these six formats are reported by the
                // detector.
                setBarcodeFormats(Barcode.EAN_8 or Barcode.EAN_13 or Barcode.CODE_39 or Barcode.UPC_A or Barcode.UPC_E or Barcode.CODE_128)
                setCameraFocusMode(CameraFocusMode.ContinuousPicture)
            }.build(),
            fragment = this
        )
    }

    /**
     * Kept as its own value so onDestroy can check isInitialized and avoid creating a player only
     * to release it.
     */
    private val detectorScanPlayerLazy = lazily {
        MediaPlayer.create(context, R.raw.beep)
    }
    private val detectorScanPlayer by detectorScanPlayerLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the sound toggle never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentInventoryScanBinding>(
            inflater, R.layout.fragment_inventory_scan, container, false
        )
        // Sets the layout's vm variable, and is the first access that creates the view model.
        binding.vm = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initScanner runs here because it looks up views through requireView.
        initScanner()
        initObservers()
        initAppearance()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The answer arrives in onRequestPermissionsResult, which hands it back to scanManager.
        scanManager.requestCameraPermissions()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_inventory_scan, menu)
        // Runs after inflation; configureSoundIconAppearance looks the sound item up through the
        // toolbar menu and changes nothing while the item is absent.
        viewModel.initState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.inventory_scan_menu__sound -> {
                viewModel.toggleScannedSound()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with stopScanner in onPause, so the scanner runs only while the fragment is
        // resumed.
        scanManager.startScannerDelayed()
    }

    override fun onPause() {
        super.onPause()
        scanManager.stopScanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanManager.releaseScanner()
        // Releases the player only if a success beep ever created it.
        if (detectorScanPlayerLazy.isInitialized()) detectorScanPlayer?.release()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        scanManager.handleCameraPermissionsResult(requestCode, grantResults)
    }

    private fun initAppearance() {
        // init toolbar
        requireView().findViewById<Toolbar>(R.id.toolbar).title = ""
        // The title is blanked before the toolbar becomes the action bar.
        setSupportActionBar(requireView().findViewById(R.id.toolbar))
        setDisplayHomeAsUpEnabled()
    }

    private fun initScanner() {
        scanManager.apply {
            setCameraPreview(requireView().findViewById(R.id.cameraPreview))
            setCameraCallback(CameraCallback())
            setDetectorCallback(DetectorCallback())
        }
    }

    private fun initObservers() {
        // Observers use viewLifecycleOwner, so they detach with the view and are added again when
        // it is recreated; it == true treats null as false.
        viewModel.isScannedSoundOn.observe(viewLifecycleOwner, Observer {
            configureSoundIconAppearance(it == true)
        })
        viewModel.isScannedObjectExist.observe(viewLifecycleOwner, Observer {
            showScannedObjectSucceeded(it == true)
        })
        viewModel.scannedItemAbsenceDialog.observe(viewLifecycleOwner, Observer {
            showScannedItemAbsenceDialog(it)
        })
        viewModel.cameraPermissionDeniedDialog.observe(viewLifecycleOwner, Observer {
            // The emitted value is ignored; any emission shows the dialog.
            showCameraPermissionDeniedDialog()
        })
    }

    /**
     * A found object gets the success mark and, only when sound is on, a beep; an unknown one gets
     * the error mark and no sound.
     */
    private fun showScannedObjectSucceeded(isExist: Boolean) {
        if (isExist) {
            requireView().findViewById<CameraFocusView>(R.id.focus).toggleSuccess()
            if (viewModel.isScannedSoundOn.value == true) {
                detectorScanPlayer.start()
            }
        } else {
            requireView().findViewById<CameraFocusView>(R.id.focus).toggleError()
        }
    }

    private fun configureSoundIconAppearance(isSoundOn: Boolean) {
        requireView().findViewById<Toolbar>(R.id.toolbar).menu?.findItem(R.id.inventory_scan_menu__sound)?.apply {
            if (isSoundOn) {
                setIcon(R.drawable.ic_volume_up)
                setTitle(R.string.menu_volume_off)
            } else {
                setIcon(R.drawable.ic_volume_off)
                setTitle(R.string.menu_volume_on)
            }
        }
    }

    private fun showScannedItemAbsenceDialog(scannedId: String?) {
        // A null id shows nothing. Pressing save calls addScannedObject with the trimmed code, and
        // the dialog then closes, so the dismiss listener also calls addScannedObjectDismissed;
        // cancel or back calls only the latter.
        scannedId?.let { code ->
            val barcodeValue = code.trim()
            AlertDialog.Builder(requireContext()).apply {
                setTitle(R.string.inventory_scan_item_add_dialog_title)
                setMessage(R.string.inventory_scan_item_add_dialog_message)
                setPositiveButton(R.string.dialog_common_button_save) { _, _ ->
                    viewModel.addScannedObject(barcodeValue)
                }
                setNegativeButton(R.string.dialog_common_button_cancel, null)
                setOnDismissListener { viewModel.addScannedObjectDismissed() }
            }.showStyled()
        }
    }

    private fun showCameraPermissionDeniedDialog() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.dialog_camera_permission_denied_title)
            setMessage(R.string.dialog_camera_permission_denied_text)
            setPositiveButton(R.string.dialog_common_button_settings) { _, _ ->
                viewModel.navigateApplicationSettings()
            }
            setNegativeButton(R.string.dialog_common_button_close, null)
        }.showStyled()
    }

    private inner class CameraCallback : BaseScanCameraCallback() {

        override fun onStartFailed(error: Throwable) {
            viewModel.onCameraStartFailed(error)
        }

        /**
         * The permanently flag is not passed on; both kinds of denial go through the same view
         * model call.
         */
        override fun onPermissionDenied(permanently: Boolean) {
            viewModel.onCameraPermissionDenied()
        }

    }

    /**
     * requireActivity runs when initScanner builds this callback, after the view exists, so the
     * fragment is attached then.
     */
    private inner class DetectorCallback : BaseScanDetectorCallback(
        activity = requireActivity()
    ) {
        override fun onDetect(detections: Detector.Detections<Barcode>) {
            // Only the item at index 0 is forwarded: with two barcodes in one frame, the other is
            // dropped, and an empty frame sends nothing.
            if (detections.detectedItems.size() > 0) {
                val barcode = detections.detectedItems.valueAt(0)
                viewModel.onBarcodeDetection(barcode)
            }
        }

    }
}
