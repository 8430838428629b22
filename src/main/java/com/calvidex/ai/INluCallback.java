package com.calvidex.ai;

/**
 * Hears an understanding request; the app subclasses it (a SWIG director). Proxy of the native object: holds its handle and
 * forwards each call to UbicAIJNI.
 */
public class INluCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected INluCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(INluCallback obj) {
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
        UbicAIJNI.delete_INluCallback(swigCPtr);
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
    UbicAIJNI.INluCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    UbicAIJNI.INluCallback_change_ownership(this, swigCPtr, true);
  }

  public INluCallback() {
    this(UbicAIJNI.new_INluCallback(), true);
    UbicAIJNI.INluCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void onResult(int code, String json) {
    UbicAIJNI.INluCallback_onResult(swigCPtr, this, code, json);
  }

  public void onError(int code, String message) {
    UbicAIJNI.INluCallback_onError(swigCPtr, this, code, message);
  }

}
