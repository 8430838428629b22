/*
 * Holds a generated string resource id for the app name.
 */
package telvanix.online.securedpreferencestore;

public final class AppResources {
  public static final class StringIds {
    public static final int app_name = 2131689952;
  }
}
