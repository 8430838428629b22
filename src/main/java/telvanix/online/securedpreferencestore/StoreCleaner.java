/*
 * Base for failure handlers. Subclasses implement handleFailure and reuse these package-private
 * helpers that delete keystore entries and clear preferences.
 */
package telvanix.online.securedpreferencestore;

import android.content.SharedPreferences;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Collections;
import java.util.List;

/**
 * Base class for handlers that clean up the keystore and sharedprefs after a failure
 *
 */
public abstract class StoreCleaner {
  /**
   * A null keystore or null list does nothing; absent aliases are skipped, so duplicates are
   * harmless.
   */
  void deleteAliases(KeyStore aks, List<String> aliases) throws KeyStoreException {
    if(aks == null || aliases == null) {
      return;
    }

    for(String alias: aliases) {
      if(aks.containsAlias(alias)) {
        aks.deleteEntry(alias);
      }
    }
  }

  void deleteAllAliases(KeyStore ks) throws KeyStoreException {
    if(ks == null) {
      return;
    }

    // Collections.list copies the aliases first, so deleting entries does not disturb the loop.
    for(String alias: Collections.list(ks.aliases())) {
      if(ks.containsAlias(alias)) {
        ks.deleteEntry(alias);
      }
    }
  }

  void clearPreferences(SharedPreferences sp) {
    if(sp != null) {
      // apply writes asynchronously.
      sp.edit().clear().apply();
    }
  }

  /**
   * Returns whether cleanup succeeded.
   */
  protected abstract boolean handleFailure(Exception e, KeyStore ks, List<String> aliases, SharedPreferences sp);
}
