/*
 * Declares the application-wide bindings installed into the root "app" scope. Navigation,
 * messaging and the database are bound to instances created once, when this object first
 * initialises. Preferences come from a provider, and the other classes are built by the injector
 * as singletons on first request.
 */
package ru.brirolor.auditor.di.module

import ru.brirolor.auditor.di.provider.PreferencesProvider
import ru.brirolor.auditor.interactor.DateTimeProvider
import ru.brirolor.auditor.interactor.InventoryInteractor
import ru.brirolor.auditor.interactor.InventoryObjectInteractor
import ru.brirolor.auditor.interactor.InventoryProcessor
import ru.brirolor.auditor.interactor.InventoryReportBuilder
import ru.brirolor.auditor.presentation.common.DataErrorHandler
import ru.brirolor.auditor.presentation.details.InventoryActionDispatcher
import ru.brirolor.auditor.repository.Database
import ru.brirolor.auditor.repository.InventoryReportRepository
import ru.brirolor.auditor.repository.InventoryRepository
import ru.brirolor.auditor.repository.SettingsRepository
import ru.brirolor.messenger.MessageDispatcher
import ru.brirolor.messenger.Messenger
import ru.brirolor.preferences.Preferences
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.NavigatorHolder
import toothpick.config.Module
import toothpick.ktp.binding.bind

object AppModule : Module() {

    init {
        // One Cicerone supplies both the Router and the NavigatorHolder, so commands sent through
        // the Router reach whichever navigator is set on that same holder.
        val cicerone = Cicerone.create()

        bind<Router>().toInstance(cicerone.router)
        bind<NavigatorHolder>().toInstance(cicerone.navigatorHolder)
        // The Messenger bound below wraps the same dispatcher instance that is bound on its own,
        // so both bindings share one dispatcher.
        val messageDispatcher = MessageDispatcher()
        bind<Messenger>().toInstance(Messenger(messageDispatcher))
        bind<MessageDispatcher>().toInstance(messageDispatcher)

        bind<Preferences>().toProvider(PreferencesProvider::class).providesSingleton()

        bind<DateTimeProvider>().singleton()
        bind<DataErrorHandler>().singleton()

        bind<Database>().toInstance(Database())
        bind<SettingsRepository>().singleton()
        bind<InventoryRepository>().singleton()
        bind<InventoryReportRepository>().singleton()

        bind<InventoryProcessor>().singleton()
        bind<InventoryInteractor>().singleton()
        bind<InventoryReportBuilder>().singleton()
        bind<InventoryActionDispatcher>().singleton()
        bind<InventoryObjectInteractor>().singleton()
    }
}
