/*
 * Builds a SettingsRepository around a Preferences object fetched from the requesting scope; all
 * annotation flags are false.
 */
package ru.brirolor.auditor.repository;

import toothpick.Factory;
import toothpick.Scope;

public final class SettingsRepository__Factory implements Factory<ru.brirolor.auditor.repository.SettingsRepository> {
  @Override public SettingsRepository createInstance(Scope scope) {
    // Preferences must be bound in the scope or a parent for this lookup to succeed, and
    // InventoryScanViewModel, which takes this repository, relies on the same binding.
    ru.brirolor.preferences.Preferences param1 = (ru.brirolor.preferences.Preferences) getTargetScope(scope).getInstance(ru.brirolor.preferences.Preferences.class);
    return new SettingsRepository(param1);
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
