/*
 * Runs the tracers screen. TracersFragment reports user actions here, the input is checked, and
 * TracersModel is asked to load, add, update or delete tracers; results come back through the
 * listener methods. Requests that change data read the stored session from MainModel and are
 * skipped when there is none. Saved, updated and deleted results each change the list and call
 * removeHomeFragment. onImeiEntered requests a lookup, and its result opens the manual add dialog
 * prefilled with the serial and starter code.
 */
package com.mivelin.newwigo.Activity.Main.tracers;

import android.app.Dialog;

import com.mivelin.newwigo.Activity.Main.MainModel;
import com.mivelin.newwigo.CustomLib.AlertSnackbar;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.GetStarterCodeResponse;
import com.mivelin.newwigo.model.TracerModel;
import com.mivelin.newwigo.model.TracerResponse;
import com.mivelin.newwigo.util.ApiError;
import com.mivelin.newwigo.util.InputValidator;

import okhttp3.ResponseBody;

import java.util.ArrayList;

public final class ManagePresenter implements TracersFragment.OnViewActionListener, TracersModel.OnDataFromServerListener {
    private final TracersFragment view;
    private final TracersModel model;

    public ManagePresenter(TracersFragment view, TracersModel model) {
        this.view = view;
        this.model = model;
    }

    public final void start(){

        // The presenter is registered before loading so the model can report back.
        this.model.setPresenter(this);

        view.setLoading(true);
        // The first load calls loadTracers with no session. onTryAgainClicked instead calls
        // fetchTracers with the stored session.
        this.model.loadTracers();
    }

    public final void release(){
    }

    @Override
    public void onServiceClicked() {
        view.showServicesFragment();
    }

    @Override
    public void onTracersLoaded(ArrayList<TracerModel> tracers) {
        view.setLoading(false);
        view.showTracers(tracers);
    }

    @Override
    public void onTryAgainClicked() {
        view.setLoading(true);
        String token = MainModel.Companion.getSession();
        if(token != null){
            model.fetchTracers(token);
        }
    }

    @Override
    public void onError(final int statusCode, final ResponseBody apiError, final boolean showTryAgain) {
        view.setLoading(false);

        // The caller's flag decides whether the retry state is shown; the alert appears in either
        // case. A status of -1 maps to the internet error string, and other codes are read by
        // ApiError.
        if(showTryAgain){
            view.showTryAgainState();
        }

        if(statusCode != -1){
            view.showTopAlert(new ApiError(statusCode, apiError).getErrorMessage(), AlertSnackbar.AlertType.Error);
        }else {
            view.showTopAlertById(R.string.internet_err,AlertSnackbar.AlertType.Error);
        }
    }

    @Override
    public void updateTracerWithDetails(final int position, final Dialog dialog, final String tracerId, final String tracerTitle,
                                        final String driverName, final String simCardNumber, final int usageId, final String fuelUsage) {
        // The checks run in order and only the first failure is toasted. The SIM number must pass
        // InputValidator's phone number check. The dialog is dismissed only when every check
        // passes.
        if(tracerTitle.length() < 3) {
            view.showToast(R.string.invalid_tracer_title);
        }else if(driverName.length() < 3) {
            view.showToast(R.string.invalid_driverName);
        }else if(!InputValidator.instance.isValidPhoneNumber(simCardNumber)){
            view.showToast(R.string.invalid_simNumber);
        }else {

            view.setLoading(true);
            dialog.dismiss();

            String userSession = MainModel.Companion.getSession();
            if(userSession != null){
                model.updateTracer(userSession, position, tracerId, tracerTitle, driverName, simCardNumber, usageId, fuelUsage);
            }
        }
    }

    @Override
    public void onTracerSaved(TracerResponse tracerResponse) {
        // A null response changes nothing in the list but still clears loading.
        if(tracerResponse != null){
            view.addTracer(tracerResponse.getData());
            view.removeHomeFragment();
        }
        view.setLoading(false);
    }

    @Override
    public void onAutoImeiRequested() {
        // Scanning is handed straight to the model without touching the loading state. The same
        // holds for messaging and dialing below.
        model.scanBarcode();
    }

    @Override
    public void onImeiLookupLoaded(final GetStarterCodeResponse response) {
        view.setLoading(false);
        // Any exception from getting or dismissing the add dialog is ignored, so the manual dialog
        // still opens.
        try {
            view.getAddTracerDialog().dismiss();
        } catch (Exception ignored) {}

        // The serial and starter code from the lookup prefill the manual add dialog.
        view.showManualAddTracerDialog(response.getData().getSerial(), response.getData().getStarter());
    }

    @Override
    public void addTracerBySerial(final Dialog dialog, final String serialNumber, final String starterCode,
                                  final String tracerTitle, final String driverName, final String simCardNumber,
                                  final int usageId, final String fuelUsage) {
        // Serial number and starter code need at least 6 characters. They are checked before the
        // fields shared with updateTracerWithDetails.
        if(serialNumber.length() < 6) {
            view.showToast(R.string.invalid_serialNumber);
        }else if(starterCode.length() < 6) {
            view.showToast(R.string.invalid_starterCode);
        }else if(tracerTitle.length() < 3) {
            view.showToast(R.string.invalid_tracer_title);
        }else if(driverName.length() < 3) {
            view.showToast(R.string.invalid_driverName);
        }else if(!InputValidator.instance.isValidPhoneNumber(simCardNumber)){
            view.showToast(R.string.invalid_simNumber);
        }else{

            // Loading is set and the dialog closed only after every check passes, so invalid input
            // leaves the dialog open for correction.
            view.setLoading(true);
            dialog.dismiss();

            String userSession = MainModel.Companion.getSession();
            if(userSession != null){
                model.addTracer(userSession, serialNumber, starterCode, tracerTitle, driverName, simCardNumber, usageId, fuelUsage);
            }

        }
    }

    @Override
    public void onTracerDeleted(int position) {
        // Delete has no response to check. The row at position is removed, and position is the
        // same value that was passed to deleteTracer.
        view.removeTracerAt(position);
        view.removeHomeFragment();

        view.setLoading(false);
    }

    @Override
    public void onImeiEntered(final Dialog dialog, final String imei) {
        // The IMEI must be exactly 15 characters; only its length is tested. An input of 14 or 16
        // characters shows invalid_imei and keeps the dialog open.
        if(imei.length() == 15){
            view.setLoading(true);
            dialog.dismiss();

            String userSession = MainModel.Companion.getSession();
            if(userSession != null){
                model.fetchTracerByImei(userSession, imei);
            }
        }else {
            view.showToast(R.string.invalid_imei);
        }
    }

    @Override
    public void onTracerMessagesRequested(TracerModel tracer) {
        model.openTracerMessenger(tracer);
    }

    @Override
    public void onDeleteTracerConfirmed(final int position, final Dialog dialog, final TracerModel tracer) {
        view.setLoading(true);
        dialog.dismiss();

        String userSession = MainModel.Companion.getSession();
        if(userSession != null){
            model.deleteTracer(userSession, position, tracer.getId());
        }
    }

    @Override
    public void onChargeClicked(String simNumber) {
        model.dialSimNumber(simNumber);
    }

    @Override
    public void onTracerUpdated(TracerResponse tracerResponse, int position) {
        if(tracerResponse != null){
            view.updateTracer(tracerResponse.getData(), position);
            view.removeHomeFragment();
        }
        view.setLoading(false);
    }

    /**
     * Returns the view this presenter was built with.
     */
    public final TracersFragment getView() {
        return view;
    }
}
