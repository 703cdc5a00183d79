/*
 * Wraps the tracer-services REST endpoints in Retrofit and reports each outcome to a presenter
 * through OnDataFromServerListener. Each request method builds its service interface from the
 * shared ApiClient Retrofit instance and puts "Bearer " before the token. It then enqueues the
 * call asynchronously and routes a successful response to one specific callback. Error statuses
 * and transport failures go to onRequestFailed instead. attachPresenter must run before any
 * response arrives, and the presenter must implement the listener interface, because every
 * callback casts the presenter to it.
 */
package com.mivelin.newwigo.Activity.Main.Services.Manage

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import com.mivelin.newwigo.Activity.Main.home.HomeFragment
import com.mivelin.newwigo.model.ServiceGroupsResponse
import com.mivelin.newwigo.model.ServiceResponse
import com.mivelin.newwigo.model.ServicesResponse
import com.mivelin.newwigo.model.TracerModel
import com.mivelin.newwigo.util.ApiClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The activity is kept only so tracers can reach its fragment manager, so it must be an
 * AppCompatActivity or that cast throws.
 */
class ServicesModel(private val activity: Activity) {

    /**
     * Reading this before attachPresenter has run throws UninitializedPropertyAccessException,
     * which would surface inside a network callback.
     */
    private lateinit var presenter: ServicePresenter

    /**
     * The index arguments are not sent to the server; they echo back the index the caller passed
     * to deleteService or updateService, so the presenter can locate the affected row.
     */
    interface OnDataFromServerListener {
        fun onServicesLoaded(response: ServicesResponse?)
        fun onServiceDeleted(index: Int)
        fun onServiceCreated(response: ServiceResponse?)
        fun onServiceUpdated(response: ServiceResponse?, index: Int)
        fun onGroupsLoaded(response: ServiceGroupsResponse?)
        /**
         * code is the HTTP status with the server's error body, or -1 with a null body when the
         * call failed without a response; isGetRequest is true only for failures from
         * fetchServices.
         */
        fun onRequestFailed(code: Int, error: ResponseBody?, isGetRequest: Boolean)
    }

    interface ServicesApi {
        /**
         * Services are listed across all tracers, with the page size sent as the limit query
         * parameter.
         */
        @GET("clients/tracers/services")
        @Headers("Accept:application/json")
        fun requestServices(@Header("Authorization") bearerToken: String,
                            @Query("limit") limit: Int): Call<ServicesResponse>
    }

    interface GroupsApi {
        @GET("clients/tracers/services/groups")
        @Headers("Accept:application/json")
        fun requestGroups(@Header("Authorization") bearerToken: String): Call<ServiceGroupsResponse>
    }

    interface DeleteServiceApi {
        /**
         * The response is typed as Any because only its success status is used; the body is never
         * read.
         */
        @DELETE("clients/tracers/{tracerId}/services/{serviceId}")
        @Headers("Accept:application/json")
        fun requestDeleteService(@Header("Authorization") bearerToken: String,
                                 @Path("tracerId") tracerId: Int,
                                 @Path("serviceId") serviceId: Int): Call<Any>
    }

    interface UpdateServiceApi {
        /**
         * With FormUrlEncoded, the title and duration fields travel as a form body rather than
         * JSON.
         */
        @FormUrlEncoded
        @PUT("clients/tracers/{tracerId}/services/{serviceId}")
        @Headers("Accept:application/json")
        fun requestUpdateService(@Header("Authorization") bearerToken: String,
                                 @Path("tracerId") tracerId: Int,
                                 @Path("serviceId") serviceId: Int,
                                 @Field("title") title: String,
                                 @Field("duration") duration: Int): Call<ServiceResponse>
    }

    interface CreateServiceApi {
        /**
         * started_at is sent exactly as the caller formatted it; no date conversion happens here.
         */
        @FormUrlEncoded
        @POST("clients/tracers/{tracerId}/services")
        @Headers("Accept:application/json")
        fun requestCreateService(@Header("Authorization") bearerToken: String,
                                 @Path("tracerId") tracerId: Int,
                                 @Field("group_id") groupId: Int,
                                 @Field("title") title: String,
                                 @Field("started_at") startedAt: String,
                                 @Field("duration") duration: Int): Call<ServiceResponse>
    }

    fun attachPresenter(presenter: ServicePresenter) {
        this.presenter = presenter
    }

    // Tracers already loaded by the home fragment, or null when there are none
    val tracers: ArrayList<TracerModel>?
        get() {
            // The lookup depends on the home fragment having been added with the tag
            // "homeFragment"; any other fragment or none yields null.
            val fragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("homeFragment")
            // An empty list is turned into null as well, so callers need only a null check; for
            // example, a fragment holding zero tracers gives null, and one holding two gives that
            // same list.
            return if (fragment is HomeFragment && fragment.model.getTracerList() != null) {
                if (!fragment.model.getTracerList()!!.isEmpty()) {
                    fragment.model.getTracerList()
                } else {
                    null
                }
            } else {
                null
            }
        }

    fun fetchServices(token: String) {
        val servicesApi = ApiClient.instance.retrofit.create(ServicesApi::class.java)
        // Always asks for at most 100 services; entries beyond that limit are not requested by
        // this call.
        val call = servicesApi.requestServices("Bearer " + token, 100)
        call.enqueue(object : Callback<ServicesResponse> {
            override fun onResponse(call: Call<ServicesResponse>, response: Response<ServicesResponse>) {
                // body() can still be null on a successful status, and that null is passed on
                // unchanged to onServicesLoaded.
                if (response.isSuccessful) {
                    (presenter as OnDataFromServerListener).onServicesLoaded(response.body())
                } else {
                    (presenter as OnDataFromServerListener).onRequestFailed(response.code(), response.errorBody(), true)
                }
            }
            // Reached when no HTTP response was obtained, so the -1 code marks the failure as a
            // transport problem.
            override fun onFailure(call: Call<ServicesResponse>, t: Throwable) {
                (presenter as OnDataFromServerListener).onRequestFailed(-1, null, true)
            }
        })
    }

    /**
     * Only tracerId and serviceId go to the server; index exists purely to be returned through
     * onServiceDeleted.
     */
    fun deleteService(token: String, index: Int, tracerId: Int, serviceId: Int) {
        val servicesApi = ApiClient.instance.retrofit.create(DeleteServiceApi::class.java)
        val call = servicesApi.requestDeleteService("Bearer " + token, tracerId, serviceId)
        call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // Any 2xx status counts as deleted, whatever the body holds.
                if (response.isSuccessful) {
                    (presenter as OnDataFromServerListener).onServiceDeleted(index)
                } else {
                    (presenter as OnDataFromServerListener).onRequestFailed(response.code(), response.errorBody(), false)
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                (presenter as OnDataFromServerListener).onRequestFailed(-1, null, false)
            }
        })
    }

    /**
     * title and duration replace the stored values; the updated service from the response comes
     * back with the caller's index.
     */
    fun updateService(token: String, index: Int, tracerId: Int, serviceId: Int, title: String, duration: Int) {
        val servicesApi = ApiClient.instance.retrofit.create(UpdateServiceApi::class.java)
        val call = servicesApi.requestUpdateService("Bearer " + token, tracerId, serviceId, title, duration)
        call.enqueue(object : Callback<ServiceResponse> {
            override fun onResponse(call: Call<ServiceResponse>, response: Response<ServiceResponse>) {
                // The response body may be null and is passed to onServiceUpdated unchanged.
                if (response.isSuccessful) {
                    (presenter as OnDataFromServerListener).onServiceUpdated(response.body(), index)
                } else {
                    (presenter as OnDataFromServerListener).onRequestFailed(response.code(), response.errorBody(), false)
                }
            }

            override fun onFailure(call: Call<ServiceResponse>, t: Throwable) {
                (presenter as OnDataFromServerListener).onRequestFailed(-1, null, false)
            }
        })
    }

    /**
     * No index is taken because the new service has no row yet; the presenter receives only the
     * server's ServiceResponse.
     */
    fun createService(token: String, tracerId: Int, groupId: Int, serviceTitle: String, startedAt: String, duration: Int) {
        val servicesApi = ApiClient.instance.retrofit.create(CreateServiceApi::class.java)
        // groupId is sent as group_id, so the service is created inside an existing group, such as
        // one loaded by fetchServiceGroups.
        val call = servicesApi.requestCreateService("Bearer " + token, tracerId, groupId, serviceTitle, startedAt, duration)
        call.enqueue(object : Callback<ServiceResponse> {
            override fun onResponse(call: Call<ServiceResponse>, response: Response<ServiceResponse>) {
                if (response.isSuccessful) {
                    (presenter as OnDataFromServerListener).onServiceCreated(response.body())
                } else {
                    (presenter as OnDataFromServerListener).onRequestFailed(response.code(), response.errorBody(), false)
                }
            }

            // Transport failures are reported as code -1 with a null error body, matching the
            // other write requests.
            override fun onFailure(call: Call<ServiceResponse>, t: Throwable) {
                (presenter as OnDataFromServerListener).onRequestFailed(-1, null, false)
            }
        })
    }

    /**
     * Groups are fetched without a tracer id, so the same groups list serves every tracer.
     */
    fun fetchServiceGroups(token: String) {
        val groupsApi = ApiClient.instance.retrofit.create(GroupsApi::class.java)
        val call = groupsApi.requestGroups("Bearer " + token)
        call.enqueue(object : Callback<ServiceGroupsResponse> {
            override fun onResponse(call: Call<ServiceGroupsResponse>, response: Response<ServiceGroupsResponse>) {
                if (response.isSuccessful) {
                    (presenter as OnDataFromServerListener).onGroupsLoaded(response.body())
                } else {
                    (presenter as OnDataFromServerListener).onRequestFailed(response.code(), response.errorBody(), false)
                }
            }
            // Reports code -1 with isGetRequest false, the same values the write requests send on
            // failure.
            override fun onFailure(call: Call<ServiceGroupsResponse>, t: Throwable) {
                (presenter as OnDataFromServerListener).onRequestFailed(-1, null, false)
            }
        })
    }
}
