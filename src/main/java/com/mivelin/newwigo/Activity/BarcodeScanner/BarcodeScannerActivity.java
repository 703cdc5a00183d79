/*
 * Scans a barcode with the camera, accepts it only if it is a 15-character number, and asks the
 * server for the starter code that matches that IMEI. The code comes back to the calling activity
 * as the "BARCODE" extra with RESULT_OK. onResume registers this activity as the result handler
 * and starts the camera, and onPause stops it. handleResult shows the loading dialog before the
 * request, and each callback path dismisses it. When the server refuses the code or the network
 * fails, an alert is shown and the preview resumes so the user can scan again.
 */
package com.mivelin.newwigo.Activity.BarcodeScanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.mivelin.newwigo.Activity.Main.MainModel;
import com.mivelin.newwigo.CustomLib.AlertSnackbar;
import com.mivelin.newwigo.CustomLib.LoadingDialog;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.GetStarterCodeResponse;
import com.mivelin.newwigo.util.ApiClient;
import com.mivelin.newwigo.util.ApiError;
import com.google.zxing.Result;

import kotlin.text.StringsKt;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;

/**
 * صفحه ای که بارکد را اسکن کرده و استارتر کد را از سرور دریافت میکند
 */

public final class BarcodeScannerActivity extends Activity implements ZXingScannerView.ResultHandler {

    /**
     * Retrofit endpoint. The scanned IMEI fills the path segment, and the caller supplies the full
     * Authorization header value.
     */
    public interface BarcodeApi{
        @GET("clients/tracers/imei/{IMEI}")
        @Headers("Accept:application/json")
        Call<GetStarterCodeResponse> getStarterCode(@Header("Authorization")String auth,@Path("IMEI")String IMEI);
    }

    /**
     * The camera view is also the whole content view and the anchor for the top alert. It is
     * created in onCreate, so the other methods rely on it being set there.
     */
    private ZXingScannerView scannerView;


    private LoadingDialog loadingBar;

    private AlertSnackbar topAlert;

    private void fetchStarterCode(String imei){
        // The token comes from the session held in MainModel and is sent with a "Bearer " prefix.
        // Nothing here checks the token before the call.
        ApiClient.instance.getRetrofit().create(BarcodeApi.class)
                .getStarterCode("Bearer " + MainModel.Companion.getSession(),imei)
                .enqueue(new Callback<GetStarterCodeResponse>() {
                    @Override
                    public void onResponse(Call<GetStarterCodeResponse> call, Response<GetStarterCodeResponse> response) {
                        if (response.isSuccessful()) {
                            setLoading(false);
                            Intent returnIntent = new Intent();
                            GetStarterCodeResponse body = response.body();
                            // A successful response may have no body. The caller then still gets
                            // RESULT_OK, but with a null "BARCODE" extra.
                            returnIntent.putExtra("BARCODE", body != null ? body.getData() : null);
                            setResult(RESULT_OK,returnIntent);
                            finish();
                        } else {
                            setLoading(false);
                            // ApiError builds the user-facing message from the HTTP status code
                            // and the error body.
                            showAlert(new ApiError(response.code(),response.errorBody()).getErrorMessage(), AlertSnackbar.AlertType.Error);
                            scannerView.resumeCameraPreview(BarcodeScannerActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetStarterCodeResponse> call, Throwable t) {
                        setLoading(false);
                        // Retrofit calls onFailure when no usable HTTP response arrives, so a
                        // fixed internet-error string is shown instead of a server message.
                        showAlertResource(R.string.internet_err,AlertSnackbar.AlertType.Error);
                        scannerView.resumeCameraPreview(BarcodeScannerActivity.this);
                    }
                });
    }

    public void showAlertResource(int messageID,AlertSnackbar.AlertType alertType){
        topAlert.showAlert(alertType,getString(messageID),TSnackbar.LENGTH_SHORT);
    }

    @Override
    public void handleResult(Result rawResult) {
        // The scanner stops its preview after each result. It is resumed for a rejected code, or
        // once the server has refused a code, so that another scan can follow.
        // Accepts only 15-character strings that parse as a Long, for example "123456789012345".
        // Fifteen digits always fit in a Long.
        if (rawResult.getText().length() == 15 && StringsKt.toLongOrNull(rawResult.getText()) != null){
            setLoading(true);
            fetchStarterCode(rawResult.getText());

        } else {
            scannerView.resumeCameraPreview(this);
            Toast.makeText(getApplicationContext(), getString(R.string.invalid_barcode), Toast.LENGTH_SHORT).show();
        }
    }

    public void showAlert(String message,AlertSnackbar.AlertType alertType){
        topAlert.showAlert(alertType,message,TSnackbar.LENGTH_SHORT);
    }

    /**
     * Every request path calls this with false before showing an alert or finishing, so the dialog
     * never outlives the request.
     */
    public void setLoading(boolean loading){
        if (loading)
            loadingBar.show();
        else
            loadingBar.dismiss();
    }


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The view is built in code rather than inflated from a layout, so setContentView takes it
        // directly.
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
        loadingBar = new LoadingDialog(this);
        topAlert = new AlertSnackbar(this,scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the activity leaves the foreground, and onResume reopens
        // it.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on each resume, before the camera starts, so scan results reach
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }


}
