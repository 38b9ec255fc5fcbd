/*
 * Gives every Fragment its own Toothpick scope under "app" with field injection, plus helpers that
 * reach the host activity's support action bar.
 */
package ru.brirolor.auditor.presentation.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import toothpick.ktp.KTP
import toothpick.smoothie.lifecycle.closeOnDestroy

/**
 * Базовый предок для всех Fragment.
 */
abstract class BaseFragment : Fragment() {
    /**
     * The safe cast makes this a silent no-op when the fragment is detached or hosted by an
     * activity that is not an AppCompatActivity.
     */
    protected fun setSupportActionBar(toolbar: Toolbar) {
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
    }

    /**
     * Needs a support action bar, so call it after setSupportActionBar; otherwise nothing happens.
     */
    protected fun setDisplayHomeAsUpEnabled() {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The scope is keyed by this fragment instance and closed when the fragment is destroyed.
        KTP.openScopes("app", this)
            .closeOnDestroy(this)
            .inject(this)
    }
}
