/*
 * Builds an InventoryScanViewModel from six scope lookups, taken in constructor order: Router,
 * Messenger, a String, DataErrorHandler, SettingsRepository and InventoryObjectInteractor. It
 * receives the SettingsRepository itself, while the other view models built here take only
 * interactors for data.
 */
package ru.brirolor.auditor.presentation.scan;

import toothpick.Factory;
import toothpick.Scope;

public final class InventoryScanViewModel__Factory implements Factory<ru.brirolor.auditor.presentation.scan.InventoryScanViewModel> {
  @Override public InventoryScanViewModel createInstance(Scope scope) {
    ru.terrakok.cicerone.Router param1 = (ru.terrakok.cicerone.Router) getTargetScope(scope).getInstance(ru.terrakok.cicerone.Router.class);
    ru.brirolor.messenger.Messenger param2 = (ru.brirolor.messenger.Messenger) getTargetScope(scope).getInstance(ru.brirolor.messenger.Messenger.class);
    // The String is resolved by type only, so the String bound in this scope is the same one any
    // other class asking for a String here receives, such as InventoryDetailsViewModel.
    String param3 = (java.lang.String) getTargetScope(scope).getInstance(java.lang.String.class);
    ru.brirolor.auditor.presentation.common.DataErrorHandler param4 = (ru.brirolor.auditor.presentation.common.DataErrorHandler) getTargetScope(scope).getInstance(ru.brirolor.auditor.presentation.common.DataErrorHandler.class);
    // Unless bound directly, SettingsRepository comes from its own factory, which needs
    // Preferences from this scope, so Preferences must be bound for this lookup to succeed.
    ru.brirolor.auditor.repository.SettingsRepository param5 = (ru.brirolor.auditor.repository.SettingsRepository) getTargetScope(scope).getInstance(ru.brirolor.auditor.repository.SettingsRepository.class);
    ru.brirolor.auditor.interactor.InventoryObjectInteractor param6 = (ru.brirolor.auditor.interactor.InventoryObjectInteractor) getTargetScope(scope).getInstance(ru.brirolor.auditor.interactor.InventoryObjectInteractor.class);
    return new InventoryScanViewModel(param1, param2, param3, param4, param5, param6);
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
