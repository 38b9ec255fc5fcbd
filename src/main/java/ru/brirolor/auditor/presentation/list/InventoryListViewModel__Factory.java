/*
 * Creates an InventoryListViewModel from five objects pulled from the requesting scope: Router,
 * Messenger, DataErrorHandler, InventoryInteractor and InventoryActionDispatcher, in the order the
 * constructor takes them. Unlike the details and scan view models, it needs no String from the
 * scope.
 */
package ru.brirolor.auditor.presentation.list;

import toothpick.Factory;
import toothpick.Scope;

public final class InventoryListViewModel__Factory implements Factory<ru.brirolor.auditor.presentation.list.InventoryListViewModel> {
  @Override public InventoryListViewModel createInstance(Scope scope) {
    ru.terrakok.cicerone.Router param1 = (ru.terrakok.cicerone.Router) getTargetScope(scope).getInstance(ru.terrakok.cicerone.Router.class);
    ru.brirolor.messenger.Messenger param2 = (ru.brirolor.messenger.Messenger) getTargetScope(scope).getInstance(ru.brirolor.messenger.Messenger.class);
    // Unless the scope binds DataErrorHandler directly, its own factory builds it from Resources,
    // so Resources must also be reachable from this scope.
    ru.brirolor.auditor.presentation.common.DataErrorHandler param3 = (ru.brirolor.auditor.presentation.common.DataErrorHandler) getTargetScope(scope).getInstance(ru.brirolor.auditor.presentation.common.DataErrorHandler.class);
    ru.brirolor.auditor.interactor.InventoryInteractor param4 = (ru.brirolor.auditor.interactor.InventoryInteractor) getTargetScope(scope).getInstance(ru.brirolor.auditor.interactor.InventoryInteractor.class);
    ru.brirolor.auditor.presentation.details.InventoryActionDispatcher param5 = (ru.brirolor.auditor.presentation.details.InventoryActionDispatcher) getTargetScope(scope).getInstance(ru.brirolor.auditor.presentation.details.InventoryActionDispatcher.class);
    return new InventoryListViewModel(param1, param2, param3, param4, param5);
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

  /**
   * Each getInstance call above goes through this method, so returning the argument keeps every
   * lookup in the same scope.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
