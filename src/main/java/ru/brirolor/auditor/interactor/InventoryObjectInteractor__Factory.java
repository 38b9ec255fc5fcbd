/*
 * Creates an InventoryObjectInteractor for Toothpick. It fetches a Database and an
 * InventoryRepository from the caller's scope and passes them to the constructor in that order.
 * Each annotation query returns false.
 */
package ru.brirolor.auditor.interactor;

import ru.brirolor.auditor.repository.Database;
import ru.brirolor.auditor.repository.InventoryRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class InventoryObjectInteractor__Factory implements Factory<InventoryObjectInteractor> {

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

  @Override public InventoryObjectInteractor createInstance(Scope scope) {
    // getTargetScope returns its argument, so both lookups resolve against the scope passed in
    // rather than a parent or child scope.
    Scope targetScope = getTargetScope(scope);
    Database  param1 =
        targetScope.getInstance(Database.class);
    InventoryRepository  param2 =
        targetScope.getInstance(InventoryRepository.class);
    return new InventoryObjectInteractor(
        param1,
        param2);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
