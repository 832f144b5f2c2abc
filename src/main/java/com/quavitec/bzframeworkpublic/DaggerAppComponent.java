/*
 * Implements AppComponent for Dagger. The builder must receive the application through
 * seedInstance before build, which otherwise throws, and inject has no body, so injecting changes
 * nothing.
 */
package com.quavitec.bzframeworkpublic;

import dagger.internal.Preconditions;

public final class DaggerAppComponent implements AppComponent {
  private DaggerAppComponent(DaggerAppComponentBuilder builder) {
  }

  @Override
  public void inject(BZApplication bzApplication) {
  }

  private static final class DaggerAppComponentBuilder extends AppComponent.Builder {
    private BZApplication application;

    @Override
    public AppComponent build() {
      if (application == null) {
        throw new IllegalStateException(BZApplication.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public void seedInstance(BZApplication application) {
      // A null application is rejected here, when seeded, rather than at build time.
      this.application = Preconditions.checkNotNull(application);
    }
  }
}
