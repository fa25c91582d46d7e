/*
 * Models one video entry, either filled by Gson from a JSON item of the paged video list or built
 * by hand through one of three constructors. Annotated fields map capitalised JSON keys, and the
 * nested particle object arrives under Particle, while the flat particle fields carry no
 * annotations and are set by the second constructor or the setters. Getters and setters mostly use
 * Integer while the fields are int, so values box and unbox on every access.
 */
package com.quanotra.inbit.online_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Video_data implements Serializable {
    /**
     * Public, so it can be read or written directly as well as through getId and setId.
     */
    @SerializedName("ID")
    @Expose
    public int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("CategoryID")
    @Expose
    private int categoryID;
    /**
     * Kept as int, so a response without IsPremium yields 0 rather than null.
     */
    @SerializedName("IsPremium")
    @Expose
    private int isPremium;

    @SerializedName("CategoryName")
    @Expose
    private String categoryName;
    /**
     * These six unannotated fields are set by the second constructor and the particle setters,
     * separately from the nested particle object.
     */
    private String particleURL;
    private String particleThumb;
    @SerializedName("MusicName")
    @Expose
    private String musicName;
    @SerializedName("ThemeID")
    @Expose
    private int themeID;
    @SerializedName("GameObject")
    @Expose
    private int gameObject;
    @SerializedName("MusicFile")
    @Expose
    private String musicFile;
    @SerializedName("ThumbBig")
    @Expose
    private String thumbBig;
    @SerializedName("MusicLength")
    @Expose
    private String musicLength;
    @SerializedName("ThumbSmall")
    @Expose
    private String thumbSmall;

    private Integer particleID;

    private Integer particleCategoryID;

    private String  particleThemeName;

    private String particlePrefabName;

    /**
     * Nested particle object from the Particle key; it is Serializable too, which lets the whole
     * entry be serialized.
     */
    @SerializedName("Particle")
    @Expose
    private Video_Particle particle;

    /**
     * Copies every argument into its field, unboxing the Integer ones, so a null id, categoryID,
     * themeID or gameObject throws NullPointerException; the flat particle fields are left null.
     */
    public Video_data(Integer id, String name, Integer categoryID, String categoryName, Integer themeID, Integer gameObject, String thumbBig, String thumbSmall, String musicName, String musicFile, String musicLength, Video_Particle particle, int isPremium) {
        this.id = id;
        this.name = name;
        this.categoryID = categoryID;
        this.categoryName = categoryName;
        this.themeID = themeID;
        this.gameObject = gameObject;
        this.thumbBig = thumbBig;
        this.thumbSmall = thumbSmall;
        this.musicName = musicName;
        this.musicFile = musicFile;
        this.musicLength = musicLength;
        this.particle = particle;
        this.isPremium = isPremium;
    }

    /**
     * Builds an entry from flat values instead of a nested particle; categoryName, musicName and
     * particle are left null.
     */
    public Video_data(int id, int categoryID, int isPremium,
                      String name, String thumbBig, String thumbSmall,
                      String musicFile, String musicLength, String gameObject, int themeID,int particleID,int particleCategoryID,
                String particleThemeName,String particlePrefabName,String particleThumb,String particleThumb2,String particleURL
                        ) {
        this.id = id;
        this.categoryID = categoryID;
        this.isPremium = isPremium;
        this.name = name;
        this.thumbBig = thumbBig;
        this.thumbSmall = thumbSmall;
        this.musicFile = musicFile;
        this.musicLength = musicLength;
        // Parses the text form, for example "4" becomes 4; null or non-numeric text such as "4a"
        // throws NumberFormatException before the remaining fields are set.
        this.gameObject = Integer.parseInt(gameObject);
        this.themeID = themeID;
        this.setParticleID(particleID);
        this.setParticleCategoryID(particleCategoryID);
        this.
                setParticleThemeName(particleThemeName);
        this.setParticlePrefabName(particlePrefabName);
        // particleThumb2 is stored here and then replaced, since the call below writes
        // particleThumb to the same field, so the final value is particleThumb.
        this.setParticleThumb(particleThumb2);
        this.setParticleURL(particleURL);
         this.setParticleThumb(particleThumb);

    }
    /**
     * Sets only the nested particle; int fields stay 0 and the other references stay null.
     */
    public Video_data(Video_Particle particle) {
        this.particle = particle;
    }
    /**
     * Boxes the int field, so it never returns null even when the JSON had no ID.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException; the same holds for
     * the other Integer setters backed by int fields.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getThemeID() {
        return themeID;
    }

    public void setThemeID(Integer themeID) {
        this.themeID = themeID;
    }

    public Integer getGameObject() {
        return gameObject;
    }

    public void setGameObject(Integer gameObject) {
        this.gameObject = gameObject;
    }

    public String getThumbBig() {
        return thumbBig;
    }

    public void setThumbBig(String thumbBig) {
        this.thumbBig = thumbBig;
    }

    public String getThumbSmall() {
        return thumbSmall;
    }

    public void setThumbSmall(String thumbSmall) {
        this.thumbSmall = thumbSmall;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicFile() {
        return musicFile;
    }

    public void setMusicFile(String musicFile) {
        this.musicFile = musicFile;
    }

    public String getMusicLength() {
        return musicLength;
    }

    public void setMusicLength(String musicLength) {
        this.musicLength = musicLength;
    }

    public Video_Particle getParticle() {
        return particle;
    }

    public void setParticle(Video_Particle particle) {
        this.particle = particle;
    }


    public int getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(int isPremium) {
        this.isPremium = isPremium;
    }

    /**
     * Reads the flat field, not the nested particle, so it is null for entries from the first or
     * third constructor unless set through setParticleID.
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
