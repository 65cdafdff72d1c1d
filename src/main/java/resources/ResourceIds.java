/*
 * Holds one integer resource identifier as a shared public constant.
 */
package resources;

public final class ResourceIds {

  public static final int resourceId = 2131558463;
}
