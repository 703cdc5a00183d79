/*
 * Fetches the user's invoices over HTTP with Retrofit and hands the outcome to the presenter.
 * loadInvoices sends an asynchronous GET. Its callback routes a successful response to onSuccess
 * and every other outcome to onError. The presenter must therefore be assigned, and must implement
 * OnDataFromServerListener, before the call completes.
 */
package com.mivelin.newwigo.Activity.Main.invoices

import android.app.Activity
import com.mivelin.newwigo.model.InvoiceResponse
import com.mivelin.newwigo.util.ApiClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

class InvoicesModel(private val activity: Activity) {

    interface InvoicesApi {

        @Headers("Accept:application/json")
        @GET("user-invoices")
        fun getInvoices(@Query("token") authToken: String): Call<InvoiceResponse>

    }

    interface OnDataFromServerListener {

        fun onSuccess(response: InvoiceResponse?)
        fun onError(code: Int, error: ResponseBody?)

    }

    lateinit var presenter: InvoicesPresenter

    fun loadInvoices(authToken: String) {
        val call: Call<InvoiceResponse> = ApiClient.instance.paymentRetrofit
                .create(InvoicesApi::class.java)
                .getInvoices(authToken)

        call.enqueue(object : Callback<InvoiceResponse> {

            override fun onResponse(call: Call<InvoiceResponse>, response: Response<InvoiceResponse>) {
                // A non-2xx status is reported with its status code and raw error body. A 2xx
                // response can still deliver a null body.
                if (response.isSuccessful) {
                    (presenter as OnDataFromServerListener).onSuccess(response.body())
                } else {
                    (presenter as OnDataFromServerListener).onError(response.code(), response.errorBody())
                }
            }

            override fun onFailure(call: Call<InvoiceResponse>, t: Throwable) {
                (presenter as OnDataFromServerListener).onError(-1, null)
            }

        })
    }
}
