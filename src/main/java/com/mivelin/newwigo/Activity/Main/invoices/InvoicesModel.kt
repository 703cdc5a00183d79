package com.mivelin.newwigo.Activity.Main.invoices

import android.app.Activity
import com.mivelin.newwigo.model.InvoiceResponse
import com.mivelin.newwigo.util.ApiClient
import okhttp3.ResponseBody
import f.b.f_2
import f.b.k
import f.b.t
import f.b_2
import f.d_2
import f.l

/**
 * Fetches the user's invoices and reports the result to presenter.
 */
class InvoicesModel(private val activity: Activity) {

    interface InvoicesApi {

        @k(a = ["Accept:application/json"])
        @f_2(a = "user-invoices")
        fun getInvoices(@t(a = "token") authToken: String): b_2<InvoiceResponse>

    }

    interface OnDataFromServerListener {

        fun onSuccess(response: InvoiceResponse)
        fun onError(code: Int, error: ResponseBody?)

    }

    /**
     * Must be set before a loadInvoices result arrives, or the callback throws.
     */
    lateinit var presenter: SetupPresenter

    fun loadInvoices(authToken: String) {
        val call: b_2<InvoiceResponse> = ApiClient.instance.paymentRetrofit
                .a(InvoicesApi::class.java)
                .getInvoices(authToken)

        call.a(object : d_2<InvoiceResponse> {

            override fun a(call: b_2<InvoiceResponse>, response: l<InvoiceResponse>) {
                if (response.b()) {
                    (presenter as OnDataFromServerListener).onSuccess(response.c())
                } else {
                    (presenter as OnDataFromServerListener).onError(response.a(), response.d())
                }
            }

            // A code of -1 with a null error body marks a call that produced no response.
            override fun a(call: b_2<InvoiceResponse>, t: Throwable) {
                (presenter as OnDataFromServerListener).onError(-1, null)
            }

        })
    }
}
