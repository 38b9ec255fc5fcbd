/*
 * Creates a Database with its no-argument constructor, taking nothing from the scope.
 */
package ru.brirolor.auditor.repository;

import toothpick.Factory;
import toothpick.Scope;

public final class Database__Factory implements Factory<ru.brirolor.auditor.repository.Database> {
  @Override public Database createInstance(Scope scope) {
    return new Database();
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * A false singleton flag means the class does not ask for one shared Database per scope, so any
   * sharing has to come from how the scope binds it.
   */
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
