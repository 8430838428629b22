/*
 * Base for timer screens that runs server calls in background tasks and passes each reply to an
 * abstract callback the subclass implements. In every task but the curve fetch, doInBackground
 * sends its first request through HaierAirNetLib with the user id from HaierApplication, a caught
 * exception leaves the result null, and onPostExecute then judges the parsed reply. The selection
 * fetch feeds onGetSleepTimerInfoList, the curve fetch feeds onGetSleepTimerList, and the execute
 * and cancel tasks report through onExecuteSleepTimerComplete and onCancelSleepTimerCompleted with
 * the list position they were built with. The tasks are inner classes, so each is bound to the
 * activity instance that creates it.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.base;

import android.app.Activity;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ExecuteSleepLineByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ExecuteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetSleepSelectRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetUairconSleepCurveRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnExecuteSleepLineByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnExecuteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ExecuteSleepLineByMacResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ExecuteSleepLineResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSleepSelectResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetUairconSleepCurveResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UnExecuteSleepLineByMacResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UnExecuteSleepLineResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * @Description:定时设置页面父类
 */
public abstract class SleepTimerBaseActivity extends BaseActivity {

	/**
	 * 获取定时选择信息
	 */
	public class GetSleepSlecteTask extends HaierAirAsyncTask<GetSleepSelectRequest, String, GetSleepSelectResult> {

		public GetSleepSlecteTask(Activity activity) {
			super(activity);
		}

		/**
		 * Returns null when no request is given or a call throws; a HaierNetException is also
		 * passed to showNetErrorMessage, while other exceptions are only printed. The other tasks
		 * follow the same pattern.
		 */
		@Override
		protected GetSleepSelectResult doInBackground(GetSleepSelectRequest... params) {
			GetSleepSelectResult result = null;
			try {
				// params is varargs; only the first request is sent and any extra ones are
				// ignored.
				if (params != null && params.length > 0) {
					result = HaierAirNetLib.getInstance(getApplicationContext()).getSleepSelect(params[0],
							HaierApplication.getIntenst().getUserId_2());
				}
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(GetSleepSelectResult result) {
			super.onPostExecute(result);
			// A missing reply, inner object or list all become null, so the callback runs every
			// time and must accept null.
			if (result != null && result.sleep_select_result != null && result.sleep_select_result.info != null) {
				onGetSleepTimerInfoList(result.sleep_select_result.info);
			} else {
				onGetSleepTimerInfoList(null);
			}
		}
	}

	/**
	 * 获取用户定制和系统定制的睡眠曲线
	 */
	public class GetSleepLineTask extends HaierAirAsyncTask<String, String, GetUairconSleepCurveResult> {

		public GetSleepLineTask(Activity activity) {
			super(activity);
		}

		@Override
		protected GetUairconSleepCurveResult doInBackground(String... params) {
			GetUairconSleepCurveResult result = null;
			try {
				// The task's String params are ignored; the request is always built here with the
				// same argument.
				GetUairconSleepCurveRequest getUairconSleepCurveRequest = new GetUairconSleepCurveRequest("");
				result = HaierAirNetLib.getInstance(getApplicationContext()).getSleepLine(getUairconSleepCurveRequest,
						HaierApplication.getIntenst().getUserId_2());
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(GetUairconSleepCurveResult result) {
			super.onPostExecute(result);

			// If the reply or its top-level object is missing, onGetSleepTimerList is not called
			// at all, unlike the selection fetch, which passes null.
			if (result != null && result.get_uaircon_sleep_curve_result != null) {
				// Custom curves go first, then system ones: 2 custom and 3 system give indices 0–1
				// custom and 2–4 system; with no custom list the system curves start at 0.
				ArrayList<Curve> curves = new ArrayList<>();
				HaierApplication haierApplication = (HaierApplication) getApplication();
				if (result.get_uaircon_sleep_curve_result.custom_sleep_curve_list != null) {
					ArrayList<Curve> customArrayList = result.get_uaircon_sleep_curve_result.custom_sleep_curve_list.curve;
					if (customArrayList != null) {
						// Each non-null list is stored on the application before merging; a null
						// list skips the setter, leaving whatever was stored earlier.
						haierApplication.setCustomCurves(customArrayList);
						curves.addAll(customArrayList);
					}
				}
				if (result.get_uaircon_sleep_curve_result.system_sleep_curve_list != null) {
					ArrayList<Curve> sysCurves = result.get_uaircon_sleep_curve_result.system_sleep_curve_list.curve;
					if (sysCurves != null) {
						haierApplication.setSysCurves(sysCurves);
						curves.addAll(sysCurves);
					}
				}

				// Called with the merged list even if both sub-lists were missing, in which case
				// it is empty.
				onGetSleepTimerList(curves);
			}
		}
	}

	/**
	 * 执行定时
	 */
	public class ExecuteSleepLineTask extends HaierAirAsyncTask<ExecuteSleepLineRequest, String, ExecuteSleepLineResult> {

		/**
		 * List position given at creation and handed back unchanged in the callback, so the
		 * subclass knows which row the request came from.
		 */
		private int position;

		public ExecuteSleepLineTask(Activity activity, int position) {
			super(activity);
			this.position = position;
		}

		@Override
		protected ExecuteSleepLineResult doInBackground(ExecuteSleepLineRequest... params) {
			ExecuteSleepLineResult result = null;
			try {
				if (params != null && params.length > 0) {
					result = HaierAirNetLib.getInstance(getApplicationContext())
							.executeSleepLine(params[0], HaierApplication.getIntenst().getUserId_2());
				}
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(ExecuteSleepLineResult result) {
			super.onPostExecute(result);
			// Success needs every level present and error equal to "ERROR_OK"; the literal comes
			// first so a null error counts as failure rather than throwing.
			boolean isSuccess = false;
			if (result != null && result.execute_uaircon_sleep_curve_result != null
					&& "ERROR_OK".equals(result.execute_uaircon_sleep_curve_result.error)) {
				isSuccess = true;
				// Only this execute task shows a success toast; a failed execute shows no toast in
				// this class.
				ToastAlone.showToast(SleepTimerBaseActivity.this, R.string.string_toast_sleepLine_executeSleepLineSuccess, Toast.LENGTH_SHORT);
			}
			onExecuteSleepTimerComplete(isSuccess, position);
		}
	}

	/**
	 * Same flow as ExecuteSleepLineTask, but calls executeSleepLineByMac with its own request and
	 * reply types.
	 */
	public class ExecuteSleepLineByMacTask
			extends HaierAirAsyncTask<ExecuteSleepLineByMacRequest, String, ExecuteSleepLineByMacResult> {

		private int position;

		public ExecuteSleepLineByMacTask(Activity activity, int position) {
			super(activity);
			this.position = position;
		}

		@Override
		protected ExecuteSleepLineByMacResult doInBackground(ExecuteSleepLineByMacRequest... params) {
			ExecuteSleepLineByMacResult result = null;
			try {
				if (params != null && params.length > 0) {
					result = HaierAirNetLib.getInstance(getApplicationContext())
							.executeSleepLineByMac(params[0], HaierApplication.getIntenst().getUserId_2());
				}
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(ExecuteSleepLineByMacResult result) {
			super.onPostExecute(result);
			boolean isSuccess = false;
			// Same success rule as ExecuteSleepLineTask, but no toast is shown either way.
			if (result != null && result.sleep_exec_by_mac_result != null
					&& "ERROR_OK".equals(result.sleep_exec_by_mac_result.error)) {
				isSuccess = true;
			}
			onExecuteSleepTimerComplete(isSuccess, position);
		}
	}

	/**
	 * Called after either execute task with the outcome and the position the task was created
	 * with; it also runs when the result is null.
	 */
	public abstract void onExecuteSleepTimerComplete(boolean isSuccess, int position);

	/**
	 * Receives the merged custom-then-system curve list; never called when the curve reply is
	 * missing.
	 */
	protected abstract void onGetSleepTimerList(ArrayList<Curve> curves);

	/**
	 * Receives the selection entries, or null when the fetch failed or returned nothing usable.
	 */
	protected abstract void onGetSleepTimerInfoList(ArrayList<GetSleepSelectResult.GetSleepSelectResultInfo> info);

	/** 取消定时 */
	public class UnExecuteSleepLineTask
			extends HaierAirAsyncTask<UnExecuteSleepLineRequest, String, UnExecuteSleepLineResult> {

		private int position;

		public UnExecuteSleepLineTask(Activity activity, int position) {
			super(activity);
			this.position = position;
		}

		@Override
		protected UnExecuteSleepLineResult doInBackground(UnExecuteSleepLineRequest... params) {
			UnExecuteSleepLineResult result = null;
			try {
				if (params != null && params.length > 0) {
					result = HaierAirNetLib.getInstance(getApplicationContext()).unExecuteSleepLine(
							params[0], HaierApplication.getIntenst().getUserId_2());
				}
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(UnExecuteSleepLineResult result) {
			super.onPostExecute(result);
			// A cancel task always shows one toast, success or failure, before the callback.
			boolean isSuccess = false;
			if (result != null && result.unexecute_uaircon_sleep_curve_result != null
					&& "ERROR_OK".equals(result.unexecute_uaircon_sleep_curve_result.error)) {
				isSuccess = true;
				ToastAlone.showToast(SleepTimerBaseActivity.this, R.string.string_toast_sleepLine_unExecuteSleepLineSuccess, Toast.LENGTH_SHORT);
			} else {
				ToastAlone.showToast(SleepTimerBaseActivity.this, R.string.string_toast_sleepLine_unExecuteSleepLineFail, Toast.LENGTH_SHORT);
			}
			onCancelSleepTimerCompleted(isSuccess, position);
		}
	}

	/**
	 * Same flow as UnExecuteSleepLineTask, but calls unExecuteSleepLineByMac with its own request
	 * and reply types.
	 */
	public class UnExecuteSleepLineByMacTask
			extends HaierAirAsyncTask<UnExecuteSleepLineByMacRequest, String, UnExecuteSleepLineByMacResult> {

		private int position;

		public UnExecuteSleepLineByMacTask(Activity activity, int position) {
			super(activity);
			this.position = position;
		}

		@Override
		protected UnExecuteSleepLineByMacResult doInBackground(UnExecuteSleepLineByMacRequest... params) {
			UnExecuteSleepLineByMacResult result = null;
			try {
				if (params != null && params.length > 0) {
					result = HaierAirNetLib.getInstance(getApplicationContext()).unExecuteSleepLineByMac(params[0],
							HaierApplication.getIntenst().getUserId_2());
				}
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(UnExecuteSleepLineByMacResult result) {
			super.onPostExecute(result);
			boolean isSuccess = false;
			if (result != null && result.sleep_unexec_by_mac_result != null
					&& "ERROR_OK".equals(result.sleep_unexec_by_mac_result.error)) {
				isSuccess = true;
				ToastAlone.showToast(SleepTimerBaseActivity.this,R.string.string_toast_sleepLine_unExecuteSleepLineSuccess,  Toast.LENGTH_SHORT);
			} else {
				ToastAlone.showToast(SleepTimerBaseActivity.this, R.string.string_toast_sleepLine_unExecuteSleepLineFail, Toast.LENGTH_SHORT);
			}
			onCancelSleepTimerCompleted(isSuccess, position);
		}
	}

	/**
	 * Called after either cancel task with the outcome and row position; the toast has already
	 * been shown by then.
	 */
	public abstract void onCancelSleepTimerCompleted(boolean isSuccess, int position);
}
