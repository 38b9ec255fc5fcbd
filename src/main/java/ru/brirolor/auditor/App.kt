/*
 * Sets up process-wide services when the application starts: onCreate opens the root Toothpick
 * scope with AppModule, plants a Timber tree chosen by build type, configures the default Realm
 * and registers RxPaparazzo. The Environment flags pick between debug and production behaviour for
 * both the injector and the logger.
 */
package ru.brirolor.auditor

import android.app.Application
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo
import io.realm.Realm
import io.realm.RealmConfiguration
import ru.brirolor.auditor.analytics.ReleaseTree
import ru.brirolor.auditor.di.module.AppModule
import timber.log.Timber
import toothpick.configuration.Configuration
import toothpick.ktp.KTP
import toothpick.smoothie.module.SmoothieApplicationModule

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        initIoc()
        initLogger()
        initStorage()
        initPaparazzo()
    }

    private fun initIoc() {
        if (Environment.isDebug) {
            KTP.setConfiguration(
                    Configuration.forDevelopment().preventMultipleRootScopes())
        } else {
            KTP.setConfiguration(Configuration.forProduction())
        }
        KTP.openScope("app")
                .installModules(
                        SmoothieApplicationModule(this),
                        AppModule)
    }

    private fun initLogger() {
        if (Environment.isDebug) {
            Timber.plant(Timber.DebugTree())
        } else if (Environment.isRelease) {
            Timber.plant(ReleaseTree())
        }
    }

    private fun initStorage() {
        Realm.init(this)
        val realmConfig: RealmConfiguration = RealmConfiguration.Builder()
                .schemaVersion(1)
                .build()
        Realm.setDefaultConfiguration(realmConfig)
    }

    private fun initPaparazzo() {
        RxPaparazzo.register(this)
    }

    // Build type of this build is "release"
    object Environment {
        /**
         * Both flags compare fixed strings, so isDebug is always false and isRelease always true,
         * and the debug branches in initIoc and initLogger never run.
         */
        val isDebug: Boolean = "release".equals("debug", ignoreCase = false)
        val isRelease: Boolean = "release".equals("release", ignoreCase = false)
    }
}
