package com.calvidex.ai;

/**
 * Speech recognition from the microphone (a native object of the voice SDK). Proxy of the native object: holds its handle and
 * forwards each call to UbicAIJNI.
 */
public class IAsrRecorder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IAsrRecorder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IAsrRecorder obj) {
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
        UbicAIJNI.delete_IAsrRecorder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int start(String config) {
    return UbicAIJNI.IAsrRecorder_start(swigCPtr, this, config);
  }

  public int stop() {
    return UbicAIJNI.IAsrRecorder_stop(swigCPtr, this);
  }

  public int cancel() {
    return UbicAIJNI.IAsrRecorder_cancel(swigCPtr, this);
  }

  public int attach(IAsrRecorderCallback callback) {
    return UbicAIJNI.IAsrRecorder_attach(swigCPtr, this, IAsrRecorderCallback.getCPtr(callback), callback);
  }

  public int detach(IAsrRecorderCallback callback) {
    return UbicAIJNI.IAsrRecorder_detach(swigCPtr, this, IAsrRecorderCallback.getCPtr(callback), callback);
  }

  public int setInputFilter(IFilter filter) {
    return UbicAIJNI.IAsrRecorder_setInputFilter(swigCPtr, this, IFilter.getCPtr(filter), filter);
  }

}
