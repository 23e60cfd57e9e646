/*
 * Holds the push-notification permission name as a string constant.
 */
package in.elvedex.sjd;

public final class Manifest {

  public static final class permission {
    // Permissions for push notifications
    public static final String C2D_MESSAGE = "in.elvedex.sjd.permission.C2D_MESSAGE";
  }
}
