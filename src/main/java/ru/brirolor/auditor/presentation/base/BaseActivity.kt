/*
 * Gives every Activity a Toothpick scope under "app" and injects the activity's fields when it is
 * created.
 */
package ru.brirolor.auditor.presentation.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import toothpick.ktp.KTP
import toothpick.smoothie.lifecycle.closeOnDestroy

/**
 * Базовый предок для всех Activity.
 */
abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Opens the activity scope as a child of "app", ties its closing to the activity's
        // destruction and injects fields, so injected members are usable only after this call.
        KTP.openScopes("app", this)
            .closeOnDestroy(this)
            .inject(this)
    }
}
