/*
 * Builds an InventoryCreationViewModel from three scope lookups, the Router, the Messenger and the
 * InventoryInteractor, made in constructor order against the scope the request came in on.
 */
package ru.brirolor.auditor.presentation.list;

import toothpick.Factory;
import toothpick.Scope;

public final class InventoryCreationViewModel__Factory implements Factory<ru.brirolor.auditor.presentation.list.InventoryCreationViewModel> {
  @Override public InventoryCreationViewModel createInstance(Scope scope) {
    ru.terrakok.cicerone.Router param1 = (ru.terrakok.cicerone.Router) getTargetScope(scope).getInstance(ru.terrakok.cicerone.Router.class);
    ru.brirolor.messenger.Messenger param2 = (ru.brirolor.messenger.Messenger) getTargetScope(scope).getInstance(ru.brirolor.messenger.Messenger.class);
    ru.brirolor.auditor.interactor.InventoryInteractor param3 = (ru.brirolor.auditor.interactor.InventoryInteractor) getTargetScope(scope).getInstance(ru.brirolor.auditor.interactor.InventoryInteractor.class);
    return new InventoryCreationViewModel(param1, param2, param3);
  }

  /**
   * All five annotation flags are false and getTargetScope returns its argument unchanged, so
   * dependencies resolve in the caller's scope and the class itself asks for no singleton, scope
   * or releasable handling.
   */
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
