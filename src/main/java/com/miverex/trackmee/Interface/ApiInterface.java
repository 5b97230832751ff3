/*
 * Declares the HTTP endpoints the app calls through Retrofit. Each method returns an unexecuted
 * Call that the caller must execute or enqueue, and the JSON reply is converted to the declared
 * model type. POST methods send form-encoded body fields and GET methods send query parameters,
 * with every path relative to the base URL set when the Retrofit instance is built. The four
 * report endpoints take a device_id with start and end times instead of m_key.
 */
package com.miverex.trackmee.Interface;

import com.miverex.trackmee.Model.DistanceReportModel;
import com.miverex.trackmee.Model.HistoryReportModel;
import com.miverex.trackmee.Model.LatLongModel;
import com.miverex.trackmee.Model.ModelAdminDeviceList;
import com.miverex.trackmee.Model.OverspeedingReport;
import com.miverex.trackmee.Model.StorageReportModel;
import com.miverex.trackmee.Model.change_pass_model;
import com.miverex.trackmee.Model.check_key_model;
import com.miverex.trackmee.Model.countNotificationModel;
import com.miverex.trackmee.Model.driver_model_admin;
import com.miverex.trackmee.Model.model_login;
import com.miverex.trackmee.Model.notificationModel;
import com.miverex.trackmee.Model.stopModel;
import com.miverex.trackmee.Model.user_driver_model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * Sends username, password and a token string as form fields; the firebaseToken argument goes
     * out under the key token.
     */
    @FormUrlEncoded
    @POST("trackmee_login")
    Call<model_login> sendPostLogin(@Field("username") String username, @Field("password") String password, @Field("token") String firebaseToken);


    @FormUrlEncoded
    @POST("check_key")
    Call<check_key_model> checkKey(@Field("m_key") String key);

    @GET("get_devices")
    Call<ModelAdminDeviceList> getDeviceListAdmin(@Query("m_key") String Key);

    @GET("get_user_bus_route_stop_info")
    Call<user_driver_model> getDriverInfo(@Query("m_key") String Key);

    @GET("get_driver_route")
    Call<driver_model_admin> getDriverInfoUser(@Query("m_key") String Key, @Query("device_id") String Device_ID);

    /**
     * Both notification calls send the same two query keys, m_key and last_record_id. Only the
     * response type differs: a single model here and a list in getNotificationCount.
     */
    @GET("get_track_notifi")
    Call<notificationModel> getNotificationM(@Query("m_key") String Key, @Query("last_record_id") String Last_id);


    @FormUrlEncoded
    @POST("trackmee_change_password")
    Call<change_pass_model> setPasswordChange(@Field("old_password") String oldPassword,
                                              @Field("new_password") String newPassword,
                                              @Field("m_key") String mKey);

    @GET("get_track_notifi_cnt")
    Call<List<countNotificationModel>> getNotificationCount(@Query("m_key") String Key, @Query("last_record_id") String lastIdNotification);

    /**
     * The time and threshold arguments go out as raw strings with no client-side format check, so
     * they must already match what the server expects.
     */
    @GET("get_overspeeding_report")
    Call<OverspeedingReport> getOverspeedingReport(@Query("device_id") String deviceId, @Query("start_time") String fromtime, @Query("end_time") String totime, @Query("speed") String speed);

    @GET("get_distance_report")
    Call<DistanceReportModel> getDistanceReport(@Query("device_id") String deviceId, @Query("start_time") String fromtime, @Query("end_time") String totime);

    @GET("get_history_report")
    Call<HistoryReportModel> getHistoryReport(@Query("device_id") String deviceId, @Query("start_time") String fromtime, @Query("end_time") String totime);

    @GET("get_stoppage_report")
    Call<StorageReportModel> getStoppagepeport(@Query("device_id") String deviceId, @Query("start_time") String fromtime, @Query("end_time") String totime, @Query("min_minute") String minutes);

    /**
     * Unlike the report calls, this takes only a device_id and expects a JSON array, mapped to a
     * list of LatLongModel.
     */
    @GET("get_location")
    Call<List<LatLongModel>> getLatLongDetails(@Query("device_id") String deviceId);

    @GET("post_journey_details")
    Call<List<stopModel>> getStopMarker(@Query("m_key") String m_key, @Query("route_id") String route_id);

    /**
     * A GET with user_id, bus_id and status whose reply is parsed into driver_model_admin, the
     * same type used by getDriverInfoUser.
     */
    @GET("panic")
    Call<driver_model_admin> getPanicStatus(@Query("user_id") String userId, @Query("bus_id") String bus_id, @Query("status") String value);

}
