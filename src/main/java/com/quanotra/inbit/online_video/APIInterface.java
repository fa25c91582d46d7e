/*
 * Declares Retrofit POST calls that all target the path " " against the base URL and send their
 * inputs only as HTTP headers, with no body; the two paged calls carry the page and index as
 * header strings.
 */
package com.quanotra.inbit.online_video;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIInterface {
    //post api for video
    @POST(" ")
    Call<Video_mod> get_video(@Header("Authorization") String Authorization, @Header("currentpage") String currentpage, @Header("indexnumber") String indexnumber);

    //post api for categories
    @POST(" ")
    Call<Cat_data> get_category(@Header("Authorization") String Authorization);

    //post api for particle
    @POST(" ")
    Call<particle_data> get_particle(@Header("Authorization") String Authorization, @Header("currentpage") String currentpage, @Header("indexnumber") String indexnumber);

    //post api for particle category
    @POST(" ")
    Call<particlecat_data> get_particlecategory(@Header("Authorization") String Authorization);

    @Keep
    @POST(" ")
    Call<Token_model> gettoken();

    @Keep
    @POST(" ")
    Call<Token_model> getparticletoken();
}
