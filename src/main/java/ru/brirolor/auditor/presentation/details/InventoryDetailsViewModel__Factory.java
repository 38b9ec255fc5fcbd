/*
 * Assembles an InventoryDetailsViewModel from seven objects taken out of the requesting scope: a
 * Cicerone Router, a Messenger, a String, the DataErrorHandler, two interactors and the
 * InventoryActionDispatcher. The lookups run in the constructor's argument order, and each goes
 * through getTargetScope, which hands back the caller's scope unchanged.
 */
package ru.brirolor.auditor.presentation.details;

import toothpick.Factory;
import toothpick.Scope;

public final class InventoryDetailsViewModel__Factory implements Factory<ru.brirolor.auditor.presentation.details.InventoryDetailsViewModel> {
  @Override public InventoryDetailsViewModel createInstance(Scope scope) {
    ru.terrakok.cicerone.Router param1 = (ru.terrakok.cicerone.Router) getTargetScope(scope).getInstance(ru.terrakok.cicerone.Router.class);
    ru.brirolor.messenger.Messenger param2 = (ru.brirolor.messenger.Messenger) getTargetScope(scope).getInstance(ru.brirolor.messenger.Messenger.class);
    // The String is found by type alone, so the scope or a parent must bind a plain String, and
    // whatever is bound there becomes the third constructor argument.
    String param3 = (java.lang.String) getTargetScope(scope).getInstance(java.lang.String.class);
    ru.brirolor.auditor.presentation.common.DataErrorHandler param4 = (ru.brirolor.auditor.presentation.common.DataErrorHandler) getTargetScope(scope).getInstance(ru.brirolor.auditor.presentation.common.DataErrorHandler.class);
    ru.brirolor.auditor.interactor.InventoryInteractor param5 = (ru.brirolor.auditor.interactor.InventoryInteractor) getTargetScope(scope).getInstance(ru.brirolor.auditor.interactor.InventoryInteractor.class);
    ru.brirolor.auditor.interactor.InventoryObjectInteractor param6 = (ru.brirolor.auditor.interactor.InventoryObjectInteractor) getTargetScope(scope).getInstance(ru.brirolor.auditor.interactor.InventoryObjectInteractor.class);
    // The dispatcher comes from the same scope, so if that scope keeps one instance, this view
    // model shares it with InventoryListViewModel, whose factory asks for the same type.
    ru.brirolor.auditor.presentation.details.InventoryActionDispatcher param7 = (ru.brirolor.auditor.presentation.details.InventoryActionDispatcher) getTargetScope(scope).getInstance(ru.brirolor.auditor.presentation.details.InventoryActionDispatcher.class);
    return new InventoryDetailsViewModel(param1, param2, param3, param4, param5, param6, param7);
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
