/*
 * Declares one Retrofit call that form-encodes account_name into a POST to console/api/api.php and
 * expects an AppList back.
 */
package com.quanotra.inbit.Data;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIInterface {
    @FormUrlEncoded


    @POST("console/api/api.php")
    Call<AppList> doGetAppList(@Field("account_name") String bundle);

}
