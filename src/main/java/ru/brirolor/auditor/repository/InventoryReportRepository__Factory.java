/*
 * Creates an InventoryReportRepository with its no-argument constructor, so nothing is taken from
 * the scope.
 */
package ru.brirolor.auditor.repository;

import toothpick.Factory;
import toothpick.Scope;

public final class InventoryReportRepository__Factory implements Factory<ru.brirolor.auditor.repository.InventoryReportRepository> {
  @Override public InventoryReportRepository createInstance(Scope scope) {
    return new InventoryReportRepository();
  }

  /**
   * With every flag false and getTargetScope returning its argument, the class asks for no
   * caching, scoping or release, and each call to createInstance returns a new repository.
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
