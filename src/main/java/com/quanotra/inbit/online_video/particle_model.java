/*
 * Models one particle effect item as Gson reads it from JSON or as a caller builds it through the
 * constructor, with each annotated field bound to a capitalised key. It has no no-argument
 * constructor, so Gson creates instances without running the constructor and fills fields straight
 * from the keys; absent Integer and String keys stay null and an absent IsOnline stays 0.
 */
package com.quanotra.inbit.online_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class particle_model {
    @SerializedName("ParticleID")
    @Expose
    private Integer particleID;

    @SerializedName("ParticleName")
    @Expose
    private String particleName;
    @SerializedName("ParticleCategoryID")
    @Expose
    private Integer particleCategoryID;
    @SerializedName("ParticleCategoryName")
    @Expose
    private String particleCategoryName;
    @SerializedName("ParticleThumb")
    @Expose
    private String particleThumb;
    @SerializedName("ParticlePrefabName")
    @Expose
    private String particlePrefabName;
    @SerializedName("ParticleURL")
    @Expose
    private String particleURL;

    /**
     * Public int, readable directly or through getIsOnline; the shown code sets it from the
     * constructor's ifOnline argument or from setIsOnline.
     */
    @SerializedName("IsOnline")
    @Expose
    public int IsOnline;

    /**
     * Takes int ids and boxes them into the Integer fields, so items built here never have null
     * ids; the online flag comes from ifOnline.
     */
    public particle_model(int particleID, int particleCategoryID, int ifOnline,
                         String particleName, String particlePrefabName, String particleThumb,
                          String particleURL,
                         String particleCategoryName, int particleURL2) {
        this.particleID = particleID;
        this.particleCategoryID = particleCategoryID;
        this.particleName = particleName;
        this.particlePrefabName = particlePrefabName;
        this.particleThumb = particleThumb;
        this.particleURL = particleURL;
        this.IsOnline = ifOnline;

    }

    /**
     * Returns null for a Gson-built item whose JSON lacked ParticleID, so unboxing the result to
     * int would throw NullPointerException.
     */
    public Integer getParticleID() {
        return particleID;
    }

    public void setParticleID(Integer particleID) {
        this.particleID = particleID;
    }

    public Integer getParticleCategoryID() {
        return particleCategoryID;
    }

    public void setParticleCategoryID(Integer particleCategoryID) {
        this.particleCategoryID = particleCategoryID;
    }

    public String getParticleName() {
        return particleName;
    }

    public void setParticleName(String particleName) {
        this.particleName = particleName;
    }

    public String getParticlePrefabName() {
        return particlePrefabName;
    }

    public void setParticlePrefabName(String particlePrefabName) {
        this.particlePrefabName = particlePrefabName;
    }

    public String getParticleCategoryName() {
        return particleCategoryName;
    }

    public void setParticleCategoryName(String particleCategoryName) {
        this.particleCategoryName = particleCategoryName;
    }

    public int getIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(int isOnline) {
        IsOnline = isOnline;
    }

    /**
     * Thumbnail and URL strings are stored as given, with no check of their format.
     */
    public String getParticleThumb() {
        return particleThumb;
    }

    public void setParticleThumb(String particleThumb) {
        this.particleThumb = particleThumb;
    }

    public String getParticleURL() {
        return particleURL;
    }

    public void setParticleURL(String particleURL) {
        this.particleURL = particleURL;
    }
}
