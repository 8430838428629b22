package com.calvidex.ai;

/**
 * Hears a speech playback; the app subclasses it (a SWIG director). Proxy of the native object: holds its handle and
 * forwards each call to UbicAIJNI.
 */
public class ITtsPlayerCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ITtsPlayerCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ITtsPlayerCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        UbicAIJNI.delete_ITtsPlayerCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    UbicAIJNI.ITtsPlayerCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    UbicAIJNI.ITtsPlayerCallback_change_ownership(this, swigCPtr, true);
  }

  public ITtsPlayerCallback() {
    this(UbicAIJNI.new_ITtsPlayerCallback(), true);
    UbicAIJNI.ITtsPlayerCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void onResult(int code, String json) {
    UbicAIJNI.ITtsPlayerCallback_onResult(swigCPtr, this, code, json);
  }

  public void onEvent(int event, int arg) {
    UbicAIJNI.ITtsPlayerCallback_onEvent(swigCPtr, this, event, arg);
  }

  public void onError(int code, String message) {
    UbicAIJNI.ITtsPlayerCallback_onError(swigCPtr, this, code, message);
  }

}
