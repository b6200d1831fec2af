/*
 * Holds one custom permission name as a string constant under the app package.
 */
package com.dradeno.yygk.app.delegate;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.dradeno.yygk.app.delegate.permission.JPUSH_MESSAGE";
  }
}
