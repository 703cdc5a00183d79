/*
 * Drives the splash screen: it loads startup data, stores the tracer types and API base URL, then
 * either offers an update or checks permissions. Once location, SMS, phone-state, call and camera
 * permissions are all held, it routes to the main screen, the fingerprint screen or login from the
 * stored token and pin. When a permission is missing after a request, it shows a toast and asks
 * again after a delay posted on the handler that pause() clears.
 */
package com.mivelin.newwigo.Activity.Splash;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.mivelin.newwigo.Activity.Main.info.window.model.TracerFormFragment;
import com.mivelin.newwigo.CustomLib.AlertSnackbar;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.InitResponse;
import com.mivelin.newwigo.util.ApiClient;
import com.mivelin.newwigo.util.ApiError;

import okhttp3.ResponseBody;

public final class SplashPresenter implements SplashActivity.PermissionResultListener, SplashModel.OnDataFromServerListener, SplashView.OnViewActionListener {
	private final SplashView view;
	private final SplashModel model;
	/**
	 * Bound to the looper of the thread that constructs the presenter, so the delayed request runs
	 * there.
	 */
	private final Handler handler = new Handler();

	public SplashPresenter(SplashView view, SplashModel model) {
		this.view = view;
		this.model = model;
	}

	public void start() {
		view.setPresenter(this);
		model.setPresenter(this);
		view.setLoading(true);
		model.loadInitData();
	}

	// The screen is gone: a pending permission request is dropped.
	public void pause() {
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onDataError(int code, ResponseBody apiError) {
		view.setLoading(false);
		if (code != -1) {
			ApiError error = new ApiError(code, apiError);
			view.showAlert(error.getErrorMessage(), AlertSnackbar.AlertType.Error);
		} else view.showAlert(R.string.internet_err, AlertSnackbar.AlertType.Error);
	}

	@Override
	public void onDataReceived(InitResponse data) {
		// A null payload ends here with no further step.
		if (data != null) {
			// Tracer types and base URL are stored before the version check, so they are set
			// whether or not the update dialog appears.
			TracerFormFragment.Companion.setTracerTypes(data.getData().getTracerTypes());
			ApiClient.instance.setBaseUrl(data.getData().getBaseUrl());
			// Any version other than the hard-coded one shows the update dialog; permissions are
			// then checked only once that dialog is cancelled, through onDialogCancelled.
			if (!"1.1.3".equals(data.getData().getAndroid().getVersion())) {
				view.showUpdateDialog(data.getData().getAndroid());
			} else checkPermissions();
		}
	}

	@Override
	public void onUpdateConfirmed(String url) {
		model.openUrl(url);
	}

	@Override
	public void onDialogCancelled() {
		checkPermissions();
	}

	@Override
	public void onTryAgain() {
		// Retry repeats the load from start() without wiring the listeners again.
		view.setLoading(true);
		model.loadInitData();
	}

	@Override
	public void onPermissionResult(int[] grantResults) {
		// A toast names the first group found denied.
		if (grantResults.length == 0 ? false : grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
			if (grantResults.length == 0 ? false : grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED && grantResults[4] == PackageManager.PERMISSION_GRANTED) {
				if (grantResults.length == 0 ? false : grantResults[5] == PackageManager.PERMISSION_GRANTED) {
					if (grantResults.length == 0 ? false : grantResults[6] == PackageManager.PERMISSION_GRANTED) {
						if (grantResults.length == 0 ? false : grantResults[7] == PackageManager.PERMISSION_GRANTED) {

						} else view.showToast("برای استفاده از این اپلیکیشن دسترسی دوربین ضروری است", Toast.LENGTH_LONG);

					} else view.showToast("برای استفاده از این اپلیکیشن دسترسی تماس ضروری است", Toast.LENGTH_LONG);

				} else
					view.showToast("برای استفاده از این اپلیکیشن دسترسی خواندن وضعیت ارتباط ضروری است", Toast.LENGTH_LONG);

			} else view.showToast("برای استفاده از این اپلیکیشن دسترسی پیامک ضروری است", Toast.LENGTH_LONG);

		} else view.showToast("برای استفاده از این اپلیکیشن دسترسی مکان یابی ضروری است", Toast.LENGTH_LONG);

		// Whatever the toasts said, whether to move on is decided again from the current
		// permission state rather than from grantResults; if any of the five is still missing, the
		// request is repeated after 3500 ms.
		if (model.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) && model.checkPermission(Manifest.permission.READ_SMS) && model.checkPermission(Manifest.permission.READ_PHONE_STATE) && model.checkPermission(Manifest.permission.CALL_PHONE) && model.checkPermission(Manifest.permission.CAMERA))
			loadNextScreen();
		else {handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				model.requestPermissions();
			}
		},3500);}
	}

	private void loadNextScreen() {
		// A stored token longer than 3 characters counts as logged in. Then a pin of "-1" sends
		// the token straight to the main activity, and any other pin goes to the fingerprint
		// screen; e.g. token "abcd" with pin "-1" opens the main activity.
		if (model.getToken().length() > 3) {
			String pin = model.getPin();
			if ("-1".equals(pin)) {
				model.startMainActivity(model.getToken());
			} else model.startFingerPrinter(pin);
		} else model.startLogin();
	}

	private void checkPermissions() {
		// Same five-permission test as after a permission result, but a missing permission is
		// requested at once, with no delay.
		if (model.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) && model.checkPermission(Manifest.permission.READ_SMS) && model.checkPermission(Manifest.permission.READ_PHONE_STATE) && model.checkPermission(Manifest.permission.CALL_PHONE) && model.checkPermission(Manifest.permission.CAMERA))
			loadNextScreen();
		else model.requestPermissions();
	}
}
