/*
 * Builds a MainViewModel whose only dependency is the Cicerone Router, fetched from the requesting
 * scope.
 */
package ru.brirolor.auditor.presentation.main;

import toothpick.Factory;
import toothpick.Scope;

public final class MainViewModel__Factory implements Factory<ru.brirolor.auditor.presentation.main.MainViewModel> {
  @Override public MainViewModel createInstance(Scope scope) {
    ru.terrakok.cicerone.Router param1 = (ru.terrakok.cicerone.Router) getTargetScope(scope).getInstance(ru.terrakok.cicerone.Router.class);
    return new MainViewModel(param1);
  }

  /**
   * These flags all report false, so nothing on the class asks Toothpick to hold the view model as
   * a singleton, tie it to a named scope or release it.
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
