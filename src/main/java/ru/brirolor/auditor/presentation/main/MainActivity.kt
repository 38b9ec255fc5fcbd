/*
 * Single activity hosting the app's fragment screens. On a fresh start it asks its view model to
 * show the inventory list and requests the storage permission. While resumed it lends its
 * navigator and message receiver to the app-scoped holder and dispatcher, and it takes them back
 * in onPause.
 */
package ru.brirolor.auditor.presentation.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.brirolor.auditor.R
import ru.brirolor.auditor.extensions.lazily
import ru.brirolor.auditor.presentation.base.BaseActivity
import ru.brirolor.messenger.MessageDispatcher
import ru.brirolor.messenger.MessageReceiver
import ru.terrakok.cicerone.NavigatorHolder
import toothpick.ktp.KTP

/**
 * Единственная Activity приложения: контейнер для экранов-фрагментов.
 */
class MainActivity : BaseActivity() {

    /**
     * The factory resolves each view model from a scope opened under the app scope and keyed by
     * this activity. ViewModelProvider calls it only when the store has no MainViewModel yet, so a
     * recreated activity keeps the old one.
     */
    private val viewModel: MainViewModel by lazily {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                KTP.openScopes("app", this@MainActivity).getInstance(modelClass)
        }).get(MainViewModel::class.java)
    }

    private val navigatorHolder: NavigatorHolder by lazily {
        KTP.openScope("app").getInstance(NavigatorHolder::class.java)
    }

    private val messageDispatcher: MessageDispatcher by lazily {
        KTP.openScope("app").getInstance(MessageDispatcher::class.java)
    }

    private val navigator by lazily { MainNavigator(this) }

    private val messageReceiver by lazily { MessageReceiver(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // After a recreation the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            viewModel.navigateInventories()
            // The export writes its report to the public Downloads folder.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Attached once fragments are resumed and detached in onPause, so the navigator runs
        // commands only while fragment transactions are allowed. Cicerone's holder keeps commands
        // sent in between until the next attach.
        navigatorHolder.setNavigator(navigator)
        messageDispatcher.attachReceiver(messageReceiver)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        messageDispatcher.detachReceiver()
        super.onPause()
    }

    /**
     * Back goes to the view model's router rather than the default handling, so the navigator
     * decides what back does.
     */
    override fun onBackPressed() {
        viewModel.navigateBack()
    }

    override fun onSupportNavigateUp(): Boolean {
        viewModel.navigateBack()
        return true
    }

    companion object {
        private const val STORAGE_PERMISSION_REQUEST_CODE = 1

        fun getStartIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
    }
}
