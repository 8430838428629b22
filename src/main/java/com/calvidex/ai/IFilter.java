package com.calvidex.ai;

/**
 * An audio filter the voice SDK calls for each buffer; the app subclasses it (a SWIG director). Proxy of the native object: holds its handle and
 * forwards each call to UbicAIJNI.
 */
public class IFilter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IFilter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IFilter obj) {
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
        UbicAIJNI.delete_IFilter(swigCPtr);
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
    UbicAIJNI.IFilter_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    UbicAIJNI.IFilter_change_ownership(this, swigCPtr, true);
  }

  /** The voice SDK makes no native filter object of its own; the director connects a null one. */
  public IFilter() {
    this(0, true);
    UbicAIJNI.IFilter_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public int start(String sampleRate) {
    return UbicAIJNI.IFilter_start(swigCPtr, this, sampleRate);
  }

  public int stop() {
    return UbicAIJNI.IFilter_stop(swigCPtr, this);
  }

  public int process(FilterData data) {
    return UbicAIJNI.IFilter_process(swigCPtr, this, FilterData.getCPtr(data), data);
  }

  public int output(FilterData data) {
    return UbicAIJNI.IFilter_output(swigCPtr, this, FilterData.getCPtr(data), data);
  }

}
