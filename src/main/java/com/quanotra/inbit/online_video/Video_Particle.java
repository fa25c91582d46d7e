/*
 * Holds the particle effect nested under a video entry, with Gson mapping each field from a
 * capitalised JSON key such as ParticleURL. Being Serializable lets a Video_data, which is also
 * Serializable and holds one in a field, be serialized whole; a non-Serializable field there would
 * make Java serialization fail.
 */
package com.quanotra.inbit.online_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Video_Particle implements Serializable {

    /**
     * Ids are boxed Integer, so a response lacking the key leaves null rather than 0, and unboxing
     * such a value throws NullPointerException.
     */
    @SerializedName("ParticleID")
    @Expose
    private Integer particleID;
    @SerializedName("ParticleCategoryID")
    @Expose
    private Integer particleCategoryID;
    @SerializedName("ParticleThemeName")
    @Expose
    private String particleThemeName;
    @SerializedName("ParticlePrefabName")
    @Expose
    private String particlePrefabName;
    @SerializedName("ParticleThumb")
    @Expose
    private String particleThumb;
    /**
     * URL and thumb text are kept exactly as received; nothing here checks or resolves them.
     */
    @SerializedName("ParticleURL")
    @Expose
    private String particleURL;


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

    public String getParticleThemeName() {
        return particleThemeName;
    }

    public void setParticleThemeName(String particleThemeName) {
        this.particleThemeName = particleThemeName;
    }

    public String getParticlePrefabName() {
        return particlePrefabName;
    }

    public void setParticlePrefabName(String particlePrefabName) {
        this.particlePrefabName = particlePrefabName;
    }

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
