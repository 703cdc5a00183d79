/*
 * Relays user actions from ServicesFragment to ServicesModel after checking the input, and shows
 * the model's results back in the list while clearing the loading state. Each request reads the
 * stored session from MainModel and is skipped when there is none. start must run first, because
 * it registers the presenter with the model before the first fetch. Adding takes two steps:
 * onAddClicked loads the service groups, then onGroupsLoaded opens the add dialog with those
 * groups and the model's tracers.
 */
package com.mivelin.newwigo.Activity.Main.Services.Manage;

import android.app.Dialog;

import calendar.persian.util.DateConverter;

import com.mivelin.newwigo.Activity.Main.Fragment.Tracers.SubFragment.Services.ServicesFragment;
import com.mivelin.newwigo.Activity.Main.MainModel;
import com.mivelin.newwigo.CustomLib.AlertSnackbar;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.ServiceGroupsResponse;
import com.mivelin.newwigo.model.ServiceModel;
import com.mivelin.newwigo.model.ServiceResponse;
import com.mivelin.newwigo.model.ServicesResponse;
import com.mivelin.newwigo.util.ApiError;

import okhttp3.ResponseBody;

/**
 * Presenter for the services screen. It validates add and edit input, converts the entered start
 * date, and mirrors model results in ServicesFragment.
 */
public final class ServicePresenter implements ServicesFragment.OnViewActionListener, ServicesModel.OnDataFromServerListener{
    private final ServicesFragment view;
    private final ServicesModel model;

    public ServicePresenter(ServicesFragment view, ServicesModel model) {
        this.view = view;
        this.model = model;
    }

    public final void start(){
        // The presenter is registered before the fetch so the model has a listener when the result
        // arrives.
        model.attachPresenter(this);

        this.view.setLoading(true);

        String userSession = MainModel.Companion.getSession();
        // Without a session no request is made, and the loading state set above stays on.
        if(userSession != null) {
            model.fetchServices(userSession);
        }
    }

    public final void stop(){

    }

    @Override
    public void onTryAgainClicked() {
        this.view.setLoading(true);

        String userSession = MainModel.Companion.getSession();
        if(userSession != null) {
            model.fetchServices(userSession);
        }
    }

    @Override
    public void onServiceCreated(ServiceResponse serviceResponse) {
        // A null response adds nothing to the list, but loading is still cleared.
        if(serviceResponse != null){
            view.addService(serviceResponse.getData());
        }
        view.setLoading(false);
    }

    @Override
    public void onServicesLoaded(ServicesResponse servicesResponse) {
        view.setLoading(false);

        view.showServices(servicesResponse.getData());
    }

    @Override
    public void onAddClicked() {
        view.setLoading(true);

        String userSession = MainModel.Companion.getSession();
        if(userSession != null) {
            model.fetchServiceGroups(userSession);
        }
    }

    @Override
    public void onEditConfirmed(final int position, final Dialog dialog, String serviceTitle, String duration, ServiceModel service) {
        // The checks run in order and only the first failure is shown. The dialog stays open on
        // invalid input, because it is dismissed only after both checks pass.
        if(serviceTitle.length() < 3) {
            view.showToast(R.string.invalid_service_title);
        } else if(duration.isEmpty()) {
            view.showToast(R.string.invalid_duration);
        } else {

            view.setLoading(true);
            dialog.dismiss();

            String userSession = MainModel.Companion.getSession();
            if(userSession != null){
                // Integer.parseInt needs duration to be a decimal integer. position is carried
                // through the model and comes back in onServiceUpdated.
                model.updateService(userSession, position, service.getTracerId(), service.getId(), serviceTitle, Integer.parseInt(duration));
            }

        }
    }

    @Override
    public void onServiceDeleted(int position) {
        view.removeService(position);
        view.setLoading(false);
    }

    @Override
    public void onDeleteConfirmed(int position, Dialog dialog, ServiceModel service) {
        view.setLoading(true);
        dialog.dismiss();

        String userSession = MainModel.Companion.getSession();
        if(userSession != null){
            model.deleteService(userSession, position, service.getTracer().getId(), service.getId());
        }
    }

    @Override
    public void onRequestFailed(final int statusCode, final ResponseBody apiError, boolean showTryAgain) {
        view.setLoading(false);
        if(showTryAgain){
            view.showTryAgain();
        }

        // A status of -1 shows the internet error string. Any other status is turned into a
        // message by ApiError, built from the status and the response body.
        if(statusCode != -1){
            view.showAlertMessage(new ApiError(statusCode,apiError).getErrorMessage(), AlertSnackbar.AlertType.Error);
        }else {
            view.showAlertById(R.string.internet_err, AlertSnackbar.AlertType.Error);
        }
    }

    @Override
    public void onGroupsLoaded(ServiceGroupsResponse serviceGroupsResponse) {
        view.setLoading(false);

        // The dialog needs both the groups and the tracers held by the model. If either is
        // missing, loading is cleared and no dialog appears.
        if(serviceGroupsResponse != null && model.getTracers() != null){
            view.showAddServiceDialog(serviceGroupsResponse.getData(), model.getTracers());
        }
    }

    @Override
    public void onAddConfirmed(final Dialog dialog, String serviceTitle, int tracerId, int groupId, String startDate, String duration) {
        if(serviceTitle.length() < 3) {
            view.showToast(R.string.invalid_service_title);
        } else if(startDate.isEmpty()) {
            view.showToast(R.string.invalid_start_date);
        } else if(duration.isEmpty()) {
            view.showToast(R.string.invalid_duration);
        } else{
            // the start date is entered as year/month/day and sent converted as year-month-day
            int startYear = Integer.parseInt(startDate.split("/")[0]);
            // parseInt drops leading zeros, so a part of "05" becomes 5. If there are fewer than
            // three parts, or a part is not a number, this throws.
            int startMonth = Integer.parseInt(startDate.split("/")[1]);
            int startDay = Integer.parseInt(startDate.split("/")[2]);

            int[] gregorianDate = new DateConverter().toGregorian(startYear,startMonth,startDay);
            // The converted parts are joined with '-' and no zero padding, so a month of 3 is
            // written as 3, not 03.
            startDate = gregorianDate[0]+"-"+gregorianDate[1]+"-"+gregorianDate[2];

            view.setLoading(true);
            dialog.dismiss();

            String userSession = MainModel.Companion.getSession();
            if(userSession != null){
                model.createService(userSession, tracerId, groupId, serviceTitle, gregorianDate[0]+"-"+gregorianDate[1]+"-"+gregorianDate[2], Integer.parseInt(duration));
            }

        }
    }

    @Override
    public void onServiceUpdated(ServiceResponse serviceResponse, int position) {
        // position is the one that was handed to updateService, so the edited row is the one
        // replaced.
        view.updateService(serviceResponse.getData(), position);
        view.setLoading(false);
    }
}
