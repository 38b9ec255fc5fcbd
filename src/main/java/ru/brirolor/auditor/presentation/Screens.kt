/*
 * Cicerone screen keys for the app's navigator. Each in-app screen builds its fragment through
 * that fragment's newInstance factory. The two external screens build activity intents instead,
 * one to view a file and one to open the system settings.
 */
package ru.brirolor.auditor.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import ru.brirolor.auditor.presentation.details.InventoryDetailsFragment
import ru.brirolor.auditor.presentation.list.InventoryListFragment
import ru.brirolor.auditor.presentation.scan.InventoryScanFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Экраны приложения.
 */
object Screens {

    object Inventories : SupportAppScreen() {
        override fun getFragment(): Fragment = InventoryListFragment.newInstance()
    }

    /**
     * Each call to getFragment makes a new fragment for the same inventory id.
     */
    class InventoryDetails(private val inventoryId: String) : SupportAppScreen() {
        override fun getFragment(): Fragment = InventoryDetailsFragment.newInstance(inventoryId)
    }

    class InventoryScan(private val inventoryId: String) : SupportAppScreen() {
        override fun getFragment(): Fragment = InventoryScanFragment.newInstance(inventoryId)
    }

    /**
     * Opens the written report file in another app, shared through the app's FileProvider.
     */
    class InventoryExport(private val path: String) : SupportAppScreen() {
        override fun getActivityIntent(context: Context): Intent {
            // The authority must equal the one in the app's FileProvider declaration, and
            // getUriForFile throws IllegalArgumentException when the file lies outside its
            // configured roots.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".files", File(path))
            return Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "text/xml")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /**
     * The system's settings screen of this app.
     */
    object ApplicationSettings : SupportAppScreen() {
        override fun getActivityIntent(context: Context): Intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    }
}
