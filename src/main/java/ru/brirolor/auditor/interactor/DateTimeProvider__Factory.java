/*
 * Creates DateTimeProvider instances for Toothpick with the no-argument constructor. All
 * annotation queries return false, and getTargetScope returns the given scope unchanged.
 */
package ru.brirolor.auditor.interactor;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class DateTimeProvider__Factory implements Factory<DateTimeProvider> {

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

  /**
   * The scope argument goes unused because the constructor takes no dependencies.
   */
  @Override public DateTimeProvider createInstance(Scope scope) {
    return new DateTimeProvider();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
