/*
 * Declares a javax.inject scope annotation, kept at runtime, for Dagger bindings.
 */
package com.sytevo.emerchant.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
