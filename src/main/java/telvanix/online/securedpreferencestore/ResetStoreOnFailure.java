/*
 * On failure, deletes the listed keystore aliases and wipes the shared preferences.
 */
package telvanix.online.securedpreferencestore;

import android.content.SharedPreferences;


import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.List;

/**
 * Resets the keystore and sharedprefs when a failure occurs
 *
 */
public class ResetStoreOnFailure extends StoreCleaner {
  public ResetStoreOnFailure() {}

  /**
   * Returns true once both steps finish. A KeyStoreException while deleting returns false before
   * the preferences are cleared.
   */
  @Override protected boolean handleFailure(Exception e, KeyStore ks, List<String> aliases, SharedPreferences sp) {
    e.printStackTrace();
    try {
      deleteAliases(ks, aliases);
      clearPreferences(sp);

      return true;
    } catch (KeyStoreException e1) {
      e1.printStackTrace();
      return false;
    }
  }
}
