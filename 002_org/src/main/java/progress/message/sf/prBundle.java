/*
 * Holds the text of the store and save-and-restore error messages for this package as a table of
 * keys paired with TranslatableString entries. getContents exposes that table to the
 * ProgressResources base class for lookup by key.
 */
package progress.message.sf;

import java.util.Locale;

import progress.message.resources.ProgressResources;
import progress.message.resources.TranslatableString;

public class prBundle extends ProgressResources
{
  double versionNumber = 1.0;
  Locale theLocale;


  /**
   * Returns the shared static array itself rather than a copy, so every caller sees the same table
   * and any change to it would show in all later lookups.
   */
  public Object[][] getContents()
  {
    return contents;
  }


  /**
   * The first element of each row is the lookup key; texts containing {0} take one argument in
   * that slot.
   */
  private static final Object[][] contents =
  {

   {"STORE_SIZE_EXCEEDED", new TranslatableString("The store size limit has been reached", "StoreHelper", 80.0, "", true)},
   {"STORE_ERROR", new TranslatableString("Store Error: {0}", "StoreHelper", 95.0, "", true)},
   {"CLIENTID_REQUIRED", new TranslatableString("ClientId must be set when using persistent Store", "SaveAndRestoreSupportManager", 95.0, "", true)},
   {"STORE_INIT_ERROR", new TranslatableString("Cannot initialize store: {0}", "SaveAndRestoreSupportManager", 95.0, "", true)},
   {"DIRECTORY_NOT_FOUND", new TranslatableString("Store directory not found: {0}", "SaveAndRestoreSupportManager", 95.0, "", true)},
   {"CANT_CREATE_DIR", new TranslatableString("Cannot create: {0}; make sure the directory is not in use", "SaveAndRestoreSupportManager", 95.0, "", true)},
   {"CONNECTID_REQUIRED", new TranslatableString("ConnectId must be set to use persistent store when fault tolerance is enabled", "SaveAndRestoreSupportManager", 95.0, "", true)} 

									      };

}
