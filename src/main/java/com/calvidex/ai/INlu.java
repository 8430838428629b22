package com.calvidex.ai;

/**
 * Natural-language understanding of a text (a native object of the voice SDK). Proxy of the native object: holds its handle and
 * forwards each call to UbicAIJNI.
 */
public class INlu {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected INlu(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(INlu obj) {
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
        UbicAIJNI.delete_INlu(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int start(String config) {
    return UbicAIJNI.INlu_start(swigCPtr, this, config);
  }

  public int stop() {
    return UbicAIJNI.INlu_stop(swigCPtr, this);
  }

  public int attach(INluCallback callback) {
    return UbicAIJNI.INlu_attach(swigCPtr, this, INluCallback.getCPtr(callback), callback);
  }

  public int detach(INluCallback callback) {
    return UbicAIJNI.INlu_detach(swigCPtr, this, INluCallback.getCPtr(callback), callback);
  }

  public int recog(String text) {
    return UbicAIJNI.INlu_recog(swigCPtr, this, text);
  }

}
