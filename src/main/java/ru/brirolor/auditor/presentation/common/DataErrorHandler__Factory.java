/*
 * Builds a DataErrorHandler for Toothpick by fetching Android Resources from the requesting scope
 * and passing it to the constructor. Every annotation flag returns false, so the class itself asks
 * for no singleton caching, scope binding or release.
 */
package ru.brirolor.auditor.presentation.common;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

public final class DataErrorHandler__Factory implements Factory<ru.brirolor.auditor.presentation.common.DataErrorHandler> {
  @Override public DataErrorHandler createInstance(Scope scope) {
    Resources param1 = (android.content.res.Resources) getTargetScope(scope).getInstance(android.content.res.Resources.class);
    return new DataErrorHandler(param1);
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
   * Returning the given scope means the Resources lookup above runs in the scope where the request
   * was made.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
