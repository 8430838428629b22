/*
 * Version numbers are fetched from UbicAIJNI when the interface initializes, alongside two config
 * key names for log settings.
 */
package com.calvidex.ai;

public interface UbicAIConstants {
  int UAI_VERSION_MAJOR = UbicAIJNI.UAI_VERSION_MAJOR_get();
  int UAI_VERSION_MINOR = UbicAIJNI.UAI_VERSION_MINOR_get();
  int UAI_VERSION_PATCH = UbicAIJNI.UAI_VERSION_PATCH_get();
  String CONFIG_LOG_FILE_DIR_NAME = "logFileDir";
  String CONFIG_LOG_FILE_NUM_NAME = "logFileNum";

}
