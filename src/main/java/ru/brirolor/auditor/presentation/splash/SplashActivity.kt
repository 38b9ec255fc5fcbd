/*
 * Launch screen that, on creation, immediately starts the main screen using the intent
 * MainActivity builds for itself.
 */
package ru.brirolor.auditor.presentation.splash

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ru.brirolor.auditor.presentation.main.MainActivity

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(MainActivity.getStartIntent(this))
    }
}
