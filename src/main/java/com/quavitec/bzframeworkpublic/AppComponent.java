package com.quavitec.bzframeworkpublic;

import dagger.Component;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

/**
 * Singleton Dagger component able to inject BZApplication; its builder takes the application
 * instance as the seed.
 */
@Singleton
@Component
interface AppComponent extends AndroidInjector<BZApplication> {
  /**
   * Builder of the application component.
   */
  @Component.Builder
  abstract class Builder extends AndroidInjector.Builder<BZApplication> {
  }
}
