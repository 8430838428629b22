package com.calvidex.ai;

/**
 * An audio buffer handed between the voice SDK and its filters. Proxy of the native object: holds its handle and
 * forwards each call to UbicAIJNI.
 */
public class FilterData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected FilterData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FilterData obj) {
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
        UbicAIJNI.delete_FilterData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public FilterData() {
    this(UbicAIJNI.new_FilterData(), true);
  }

  public int setData(byte[] data, int length) {
    return UbicAIJNI.FilterData_setData(swigCPtr, this, data, length);
  }

  public int getData(byte[] data) {
    return UbicAIJNI.FilterData_getData(swigCPtr, this, data);
  }

  public int getDataLength() {
    return UbicAIJNI.FilterData_getDataLength(swigCPtr, this);
  }

}
