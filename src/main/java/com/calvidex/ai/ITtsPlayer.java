package com.calvidex.ai;

/**
 * Text-to-speech playback (a native object of the voice SDK). Proxy of the native object: holds its handle and
 * forwards each call to UbicAIJNI.
 */
public class ITtsPlayer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ITtsPlayer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ITtsPlayer obj) {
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
        UbicAIJNI.delete_ITtsPlayer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int start(String config) {
    return UbicAIJNI.ITtsPlayer_start(swigCPtr, this, config);
  }

  public int stop() {
    return UbicAIJNI.ITtsPlayer_stop(swigCPtr, this);
  }

  public int play(String text, int flags) {
    return UbicAIJNI.ITtsPlayer_play(swigCPtr, this, text, flags);
  }

  public int pause() {
    return UbicAIJNI.ITtsPlayer_pause(swigCPtr, this);
  }

  public int attach(ITtsPlayerCallback callback) {
    return UbicAIJNI.ITtsPlayer_attach(swigCPtr, this, ITtsPlayerCallback.getCPtr(callback), callback);
  }

  public int detach(ITtsPlayerCallback callback) {
    return UbicAIJNI.ITtsPlayer_detach(swigCPtr, this, ITtsPlayerCallback.getCPtr(callback), callback);
  }

  public int setOutputFilter(IFilter filter) {
    return UbicAIJNI.ITtsPlayer_setOutputFilter(swigCPtr, this, IFilter.getCPtr(filter), filter);
  }

}
