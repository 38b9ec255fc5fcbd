/*
 * Builds a PreferencesProvider for Toothpick by fetching the Application from the target scope and
 * passing it to the constructor. Every annotation query returns false. getTargetScope returns the
 * scope it is given, so the Application is looked up in the caller's own scope.
 */
package ru.brirolor.auditor.di.provider;

import android.app.Application;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class PreferencesProvider__Factory implements Factory<ru.brirolor.auditor.di.provider.PreferencesProvider> {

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

  @Override public ru.brirolor.auditor.di.provider.PreferencesProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Application  param1 =
        targetScope.getInstance(Application.class);
    return new ru.brirolor.auditor.di.provider.PreferencesProvider(
        param1);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
