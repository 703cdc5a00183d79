/*
 * Loads the invoice list for the stored session and shows it in InvoicesFragment. start does the
 * first load and onRetry does later ones. start registers the presenter with the model before
 * fetching, so the result has a listener. Without a session no request is sent and loading stays
 * on.
 */
package com.mivelin.newwigo.Activity.Main.invoices;

import com.mivelin.newwigo.Activity.Main.MainModel;
import com.mivelin.newwigo.CustomLib.AlertSnackbar;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.InvoiceResponse;
import com.mivelin.newwigo.util.ApiError;

import okhttp3.ResponseBody;

public final class InvoicesPresenter implements InvoicesFragment.OnViewActionListener, InvoicesModel.OnDataFromServerListener {
    private final InvoicesFragment view;
    private final InvoicesModel model;

    public InvoicesPresenter(InvoicesFragment view, InvoicesModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onRetry() {
        view.setLoading(true);

        String token = MainModel.Companion.getSession();
        if(token != null){
            model.loadInvoices(token);
        }
    }

    @Override
    public void onError(final int statusCode, final ResponseBody apiError) {
        // Every failure also shows the retry state. A status of -1 maps to the internet error
        // string.
        view.setLoading(false);
        view.showTryAgain();

        if(statusCode != -1){
            view.showAlert(new ApiError(statusCode, apiError).getErrorMessage(), AlertSnackbar.AlertType.Error);
        }else {
            view.showAlert(R.string.internet_err,AlertSnackbar.AlertType.Error);
        }
    }

    @Override
    public void onSuccess(final InvoiceResponse invoiceResponse) {
        view.setLoading(false);
        // A null response is passed on to the view as a null list.
        view.showInvoices(invoiceResponse != null ? invoiceResponse.getData() : null);
    }

    public final void start(){
        model.setPresenter(this);

        view.setLoading(true);

        String token = MainModel.Companion.getSession();
        if(token != null){
            model.loadInvoices(token);
        }
    }

    public final void resume(){

    }

}
