/*
 * Creates an InventoryInteractor for Toothpick from six dependencies. Each one is fetched from the
 * scope returned by getTargetScope, which here is the caller's own scope. All annotation queries
 * return false.
 */
package ru.brirolor.auditor.interactor;

import ru.brirolor.auditor.repository.Database;
import ru.brirolor.auditor.repository.InventoryReportRepository;
import ru.brirolor.auditor.repository.InventoryRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class InventoryInteractor__Factory implements Factory<InventoryInteractor> {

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

  @Override public InventoryInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The six lookups follow the constructor's argument order: database, date-time provider,
    // processor, inventory repository, report builder, then report repository. The arguments
    // passed below must keep matching the constructor's parameter order.
    Database  param1 =
        targetScope.getInstance(Database.class);
    DateTimeProvider  param2 =
        targetScope.getInstance(DateTimeProvider.class);
    InventoryProcessor  param3 =
        targetScope.getInstance(InventoryProcessor.class);
    InventoryRepository  param4 =
        targetScope.getInstance(InventoryRepository.class);
    InventoryReportBuilder  param5 =
        targetScope.getInstance(InventoryReportBuilder.class);
    InventoryReportRepository  param6 =
        targetScope.getInstance(InventoryReportRepository.class);
    return new InventoryInteractor(
        param1,
        param2,
        param3,
        param4,
        param5,
        param6);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
