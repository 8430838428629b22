package com.calvidex.ai;

/**
 * Hears a recognition run; the app subclasses it (a SWIG director). Proxy of the native object: holds its handle and
 * forwards each call to UbicAIJNI.
 */
public class IAsrRecorderCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IAsrRecorderCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IAsrRecorderCallback obj) {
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
        UbicAIJNI.delete_IAsrRecorderCallback(swigCPtr);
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
    UbicAIJNI.IAsrRecorderCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    UbicAIJNI.IAsrRecorderCallback_change_ownership(this, swigCPtr, true);
  }

  public IAsrRecorderCallback() {
    this(UbicAIJNI.new_IAsrRecorderCallback(), true);
    UbicAIJNI.IAsrRecorderCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void onResult(int code, String json) {
    UbicAIJNI.IAsrRecorderCallback_onResult(swigCPtr, this, code, json);
  }

  public void onVolume(double volume) {
    UbicAIJNI.IAsrRecorderCallback_onVolume(swigCPtr, this, volume);
  }

  public void onEvent(int event, int arg) {
    UbicAIJNI.IAsrRecorderCallback_onEvent(swigCPtr, this, event, arg);
  }

  public void onError(int code, String message) {
    UbicAIJNI.IAsrRecorderCallback_onError(swigCPtr, this, code, message);
  }

}
