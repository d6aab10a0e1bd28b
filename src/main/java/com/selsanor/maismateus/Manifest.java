/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.selsanor.maismateus;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.selsanor.maismateus.permission.C2D_MESSAGE";
  }
}
