/*
 * Creates InventoryProcessor instances for Toothpick through the no-argument constructor, so
 * createInstance reads nothing from the scope. Each annotation query returns false, and
 * getTargetScope hands back the scope it receives.
 */
package ru.brirolor.auditor.interactor;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class InventoryProcessor__Factory implements Factory<InventoryProcessor> {

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public InventoryProcessor createInstance(Scope scope) {
    return new InventoryProcessor();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
