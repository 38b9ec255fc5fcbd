/*
 * Builds an InventoryRepository around a Database fetched from the requesting scope.
 */
package ru.brirolor.auditor.repository;

import toothpick.Factory;
import toothpick.Scope;

public final class InventoryRepository__Factory implements Factory<ru.brirolor.auditor.repository.InventoryRepository> {
  @Override public InventoryRepository createInstance(Scope scope) {
    // Database__Factory reports no singleton annotation, so whether the repositories built here
    // share one Database depends on how the scope binds Database.
    ru.brirolor.auditor.repository.Database param1 = (ru.brirolor.auditor.repository.Database) getTargetScope(scope).getInstance(ru.brirolor.auditor.repository.Database.class);
    return new InventoryRepository(param1);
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
   * Returning the argument keeps the Database lookup in the scope that asked for the repository.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
