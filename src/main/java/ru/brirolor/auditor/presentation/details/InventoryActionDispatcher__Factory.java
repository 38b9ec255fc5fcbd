/*
 * Creates an InventoryActionDispatcher with its no-argument constructor, so nothing is taken from
 * the scope.
 */
package ru.brirolor.auditor.presentation.details;

import toothpick.Factory;
import toothpick.Scope;

public final class InventoryActionDispatcher__Factory implements Factory<ru.brirolor.auditor.presentation.details.InventoryActionDispatcher> {
  @Override public InventoryActionDispatcher createInstance(Scope scope) {
    return new InventoryActionDispatcher();
  }

  /**
   * Every flag here returns false, so the class declares no scope, singleton or releasable
   * annotation, and Toothpick is not asked by it to cache or release the instance.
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
