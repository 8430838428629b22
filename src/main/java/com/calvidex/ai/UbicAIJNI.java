/*
 * Holds one static per native entry point, named Type_method, which takes the object's handle
 * first and the Java object after it. The new_ and delete_ statics cover construction and teardown
 * of each wrapped type. None of these statics reach native code, and their return values pass
 * unchanged through UbicAI and UbicAIConstants to callers. The SwigDirector_ statics at the end
 * run the opposite way: each takes a Java filter or callback object and calls its matching method,
 * so the behaviour there comes from the Java subclass.
 */
package com.calvidex.ai;

public class UbicAIJNI {
  /**
   * The voice SDK's native library (uai-jni) is not part of this build, so every entry point is
   * answered here: calls report NOT_AVAILABLE (init among them, so the voice screen skips its
   * features), factories give no handle and the version is 0.0.0.
   */
  public static final int NOT_AVAILABLE = -1;

  /**
   * The error code is ignored, so every code yields the same text.
   */
  public final static String errInfo(int jarg1) {
    return "not available";
  }
  /**
   * Neither argument is read, and NOT_AVAILABLE, a negative value, is the only result.
   */
  public final static int init(String jarg1, Object jarg2) {
    return NOT_AVAILABLE;
  }
  public final static int release() {
    return NOT_AVAILABLE;
  }
  /**
   * Returns the same NOT_AVAILABLE as init, so a status check after init gives the same answer.
   */
  public final static int initOk() {
    return NOT_AVAILABLE;
  }
  /**
   * UbicAI tests for this 0 handle and returns null instead of a wrapper object; the TTS and NLU
   * factories below behave the same way.
   */
  public final static long createAsrRecorder(String jarg1) {
    return 0;
  }
  public final static long createTtsPlayer(String jarg1) {
    return 0;
  }
  public final static long createNlu(String jarg1) {
    return 0;
  }
  public final static int UAI_VERSION_MAJOR_get() {
    return 0;
  }
  public final static int UAI_VERSION_MINOR_get() {
    return 0;
  }
  public final static int UAI_VERSION_PATCH_get() {
    return 0;
  }
  /**
   * The 0 handle means no native FilterData exists; delete_FilterData accepts any handle and does
   * nothing.
   */
  public final static long new_FilterData() {
    return 0;
  }
  public final static void delete_FilterData(long jarg1) {
  }
  /**
   * setData, getData and getDataLength all return NOT_AVAILABLE, so a caller reading a length gets
   * -1, and sizing a byte array from it with new byte[-1] would throw NegativeArraySizeException.
   */
  public final static int FilterData_setData(long jarg1, FilterData jarg1_, byte[] jarg2, int jarg3) {
    return NOT_AVAILABLE;
  }
  public final static int FilterData_getData(long jarg1, FilterData jarg1_, byte[] jarg2) {
    return NOT_AVAILABLE;
  }
  public final static int FilterData_getDataLength(long jarg1, FilterData jarg1_) {
    return NOT_AVAILABLE;
  }
  /**
   * In the INluCallback group, delete, ownership change and director connect take no action, and
   * the onResult and onError forwards drop their code and message.
   */
  public final static void delete_INluCallback(long jarg1) {
  }
  public final static void INluCallback_change_ownership(INluCallback jarg1, long jarg2, boolean jarg3) {
  }
  public final static void INluCallback_director_connect(INluCallback jarg1, long jarg2, boolean jarg3, boolean jarg4) {
  }
  public final static void INluCallback_onResult(long jarg1, INluCallback jarg1_, int jarg2, String jarg3) {
  }
  public final static void INluCallback_onError(long jarg1, INluCallback jarg1_, int jarg2, String jarg3) {
  }
  /**
   * Returns handle 0 for a new callback. Because director_connect above stores nothing, the Java
   * object is not linked to any native counterpart.
   */
  public final static long new_INluCallback() {
    return 0;
  }
  /**
   * Each NLU operation takes the wrapper's handle plus the wrapper, and attach and detach also
   * take the callback's handle and object; each returns NOT_AVAILABLE whatever the arguments.
   */
  public final static int INlu_start(long jarg1, INlu jarg1_, String jarg2) {
    return NOT_AVAILABLE;
  }
  public final static int INlu_stop(long jarg1, INlu jarg1_) {
    return NOT_AVAILABLE;
  }
  public final static int INlu_attach(long jarg1, INlu jarg1_, long jarg2, INluCallback jarg2_) {
    return NOT_AVAILABLE;
  }
  public final static int INlu_detach(long jarg1, INlu jarg1_, long jarg2, INluCallback jarg2_) {
    return NOT_AVAILABLE;
  }
  public final static int INlu_recog(long jarg1, INlu jarg1_, String jarg2) {
    return NOT_AVAILABLE;
  }
  public final static void delete_INlu(long jarg1) {
  }
  /**
   * The recorder callback statics receive onResult, onVolume, onEvent and onError arguments and
   * discard them; only new_IAsrRecorderCallback returns a value, the 0 handle.
   */
  public final static void delete_IAsrRecorderCallback(long jarg1) {
  }
  public final static void IAsrRecorderCallback_change_ownership(IAsrRecorderCallback jarg1, long jarg2, boolean jarg3) {
  }
  public final static void IAsrRecorderCallback_director_connect(IAsrRecorderCallback jarg1, long jarg2, boolean jarg3, boolean jarg4) {
  }
  public final static void IAsrRecorderCallback_onResult(long jarg1, IAsrRecorderCallback jarg1_, int jarg2, String jarg3) {
  }
  public final static void IAsrRecorderCallback_onVolume(long jarg1, IAsrRecorderCallback jarg1_, double jarg2) {
  }
  public final static void IAsrRecorderCallback_onEvent(long jarg1, IAsrRecorderCallback jarg1_, int jarg2, int jarg3) {
  }
  public final static void IAsrRecorderCallback_onError(long jarg1, IAsrRecorderCallback jarg1_, int jarg2, String jarg3) {
  }
  public final static long new_IAsrRecorderCallback() {
    return 0;
  }
  /**
   * start, stop, cancel, attach, detach and setInputFilter on a recorder all return NOT_AVAILABLE,
   * including for a 0 handle.
   */
  public final static int IAsrRecorder_start(long jarg1, IAsrRecorder jarg1_, String jarg2) {
    return NOT_AVAILABLE;
  }
  public final static int IAsrRecorder_stop(long jarg1, IAsrRecorder jarg1_) {
    return NOT_AVAILABLE;
  }
  public final static int IAsrRecorder_cancel(long jarg1, IAsrRecorder jarg1_) {
    return NOT_AVAILABLE;
  }
  public final static int IAsrRecorder_attach(long jarg1, IAsrRecorder jarg1_, long jarg2, IAsrRecorderCallback jarg2_) {
    return NOT_AVAILABLE;
  }
  public final static int IAsrRecorder_detach(long jarg1, IAsrRecorder jarg1_, long jarg2, IAsrRecorderCallback jarg2_) {
    return NOT_AVAILABLE;
  }
  public final static int IAsrRecorder_setInputFilter(long jarg1, IAsrRecorder jarg1_, long jarg2, IFilter jarg2_) {
    return NOT_AVAILABLE;
  }
  public final static void delete_IAsrRecorder(long jarg1) {
  }
  /**
   * IFilter's native-side start, stop, process and output return NOT_AVAILABLE; the Java overrides
   * are reached through the SwigDirector_IFilter_ statics below.
   */
  public final static void delete_IFilter(long jarg1) {
  }
  public final static void IFilter_change_ownership(IFilter jarg1, long jarg2, boolean jarg3) {
  }
  public final static void IFilter_director_connect(IFilter jarg1, long jarg2, boolean jarg3, boolean jarg4) {
  }
  public final static int IFilter_start(long jarg1, IFilter jarg1_, String jarg2) {
    return NOT_AVAILABLE;
  }
  public final static int IFilter_stop(long jarg1, IFilter jarg1_) {
    return NOT_AVAILABLE;
  }
  public final static int IFilter_process(long jarg1, IFilter jarg1_, long jarg2, FilterData jarg2_) {
    return NOT_AVAILABLE;
  }
  public final static int IFilter_output(long jarg1, IFilter jarg1_, long jarg2, FilterData jarg2_) {
    return NOT_AVAILABLE;
  }
  /**
   * The TTS callback forwards take no action, including the SwigExplicit onResult variant.
   */
  public final static void delete_ITtsPlayerCallback(long jarg1) {
  }
  public final static void ITtsPlayerCallback_change_ownership(ITtsPlayerCallback jarg1, long jarg2, boolean jarg3) {
  }
  public final static void ITtsPlayerCallback_director_connect(ITtsPlayerCallback jarg1, long jarg2, boolean jarg3, boolean jarg4) {
  }
  public final static void ITtsPlayerCallback_onResult(long jarg1, ITtsPlayerCallback jarg1_, int jarg2, String jarg3) {
  }
  public final static void ITtsPlayerCallback_onEvent(long jarg1, ITtsPlayerCallback jarg1_, int jarg2, int jarg3) {
  }
  public final static void ITtsPlayerCallback_onError(long jarg1, ITtsPlayerCallback jarg1_, int jarg2, String jarg3) {
  }
  public final static long new_ITtsPlayerCallback() {
    return 0;
  }
  public final static void ITtsPlayerCallback_onResultSwigExplicitITtsPlayerCallback(long jarg1, ITtsPlayerCallback jarg1_, int jarg2, String jarg3) {
  }
  /**
   * play takes text and an int; pause and setOutputFilter return NOT_AVAILABLE, like the rest of
   * the player calls.
   */
  public final static int ITtsPlayer_start(long jarg1, ITtsPlayer jarg1_, String jarg2) {
    return NOT_AVAILABLE;
  }
  public final static int ITtsPlayer_stop(long jarg1, ITtsPlayer jarg1_) {
    return NOT_AVAILABLE;
  }
  public final static int ITtsPlayer_play(long jarg1, ITtsPlayer jarg1_, String jarg2, int jarg3) {
    return NOT_AVAILABLE;
  }
  public final static int ITtsPlayer_pause(long jarg1, ITtsPlayer jarg1_) {
    return NOT_AVAILABLE;
  }
  public final static int ITtsPlayer_attach(long jarg1, ITtsPlayer jarg1_, long jarg2, ITtsPlayerCallback jarg2_) {
    return NOT_AVAILABLE;
  }
  public final static int ITtsPlayer_detach(long jarg1, ITtsPlayer jarg1_, long jarg2, ITtsPlayerCallback jarg2_) {
    return NOT_AVAILABLE;
  }
  public final static int ITtsPlayer_setOutputFilter(long jarg1, ITtsPlayer jarg1_, long jarg2, IFilter jarg2_) {
    return NOT_AVAILABLE;
  }
  public final static void delete_ITtsPlayer(long jarg1) {
  }


	static {
		// Runs once when the class initializes; swig_module_init has an empty body, so loading
		// this class has no side effect beyond setting the static field.
		swig_module_init();
	}

	private static void swig_module_init() {
  }

  /**
   * Wraps the raw pointer as a FilterData with false as the second argument, or passes null for 0,
   * so an IFilter override must handle a null input.
   */
  public static int SwigDirector_IFilter_process(IFilter self, long jarg1) {
    return self.process((jarg1 == 0) ? null : new FilterData(jarg1, false));
  }

  public static int SwigDirector_IFilter_output(IFilter self, long jarg1) {
    return self.output((jarg1 == 0) ? null : new FilterData(jarg1, false));
  }

  /**
   * start and stop pass their arguments through unchanged and return the override's result as the
   * status.
   */
  public static int SwigDirector_IFilter_start(IFilter self, String jarg1) {
    return self.start(jarg1);
  }

  public static int SwigDirector_IFilter_stop(IFilter self) {
    return self.stop();
  }

  /**
   * Each callback director calls the same-named method on the given object with its arguments;
   * self must not be null, or the call throws NullPointerException.
   */
  public static void SwigDirector_IAsrRecorderCallback_onVolume(IAsrRecorderCallback self, double jarg1) {
    self.onVolume(jarg1);
  }

  public static void SwigDirector_IAsrRecorderCallback_onEvent(IAsrRecorderCallback self, int jarg1, int jarg2) {
    self.onEvent(jarg1, jarg2);
  }

  public static void SwigDirector_IAsrRecorderCallback_onResult(IAsrRecorderCallback self, int jarg1, String jarg2) {
    self.onResult(jarg1, jarg2);
  }

  public static void SwigDirector_IAsrRecorderCallback_onError(IAsrRecorderCallback self, int jarg1, String jarg2) {
    self.onError(jarg1, jarg2);
  }

  public static void SwigDirector_ITtsPlayerCallback_onResult(ITtsPlayerCallback self, int jarg1, String jarg2) {
    self.onResult(jarg1, jarg2);
  }

  public static void SwigDirector_ITtsPlayerCallback_onEvent(ITtsPlayerCallback self, int jarg1, int jarg2) {
    self.onEvent(jarg1, jarg2);
  }

  public static void SwigDirector_ITtsPlayerCallback_onError(ITtsPlayerCallback self, int jarg1, String jarg2) {
    self.onError(jarg1, jarg2);
  }

  public static void SwigDirector_INluCallback_onResult(INluCallback self, int jarg1, String jarg2) {
    self.onResult(jarg1, jarg2);
  }

  public static void SwigDirector_INluCallback_onError(INluCallback self, int jarg1, String jarg2) {
    self.onError(jarg1, jarg2);
  }

}
