/*
 * Exposes the speech SDK as static calls that forward straight to UbicAIJNI. The three factories
 * wrap a nonzero native handle in an object and return null for a 0 handle.
 */
package com.calvidex.ai;

public class UbicAI implements UbicAIConstants {
  public static String errInfo(int errCode) {
    return UbicAIJNI.errInfo(errCode);
  }

  public static int init(String config, Object context) { return UbicAIJNI.init(config, context); }

  public static int release() { return UbicAIJNI.release(); }

  public static int initOk() { return UbicAIJNI.initOk(); }

  public static IAsrRecorder createAsrRecorder(String config) {
    long cPtr = UbicAIJNI.createAsrRecorder(config);
    // As UbicAIJNI is written, each factory handle is 0, so callers get null here.
    return (cPtr == 0) ? null : new IAsrRecorder(cPtr, true);
  }

  public static ITtsPlayer createTtsPlayer(String config) {
    long cPtr = UbicAIJNI.createTtsPlayer(config);
    return (cPtr == 0) ? null : new ITtsPlayer(cPtr, true);
  }

  public static INlu createNlu(String config) {
    long cPtr = UbicAIJNI.createNlu(config);
    return (cPtr == 0) ? null : new INlu(cPtr, true);
  }

}
