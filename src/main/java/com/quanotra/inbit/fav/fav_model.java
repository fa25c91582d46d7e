package com.quanotra.inbit.fav;

/**
 * Plain holder with public fields. Id and id are separate fields that differ only in case.
 */
public class fav_model {
	 public int Id, id, Cat_Id, is_Ad, Theme_Id;
     public String Theme_Name, Thumnail_Small, Thumnail_Big, SoundFile, sound_size,
	GameobjectName;
    public String theme_name, prefab_name,thumb_url,particle_url,theme_url;
    public int category_id;

	    /**
	     * Arguments are positional: i goes to Id, i3 to is_Ad, the later int id to id, and
	     * theme_url comes before thumb_url.
	     */
	    public fav_model(int i, int i2, int i3, String str, String str2, String str3, String str4,String size, String str5, int i4, int id, int category_id, String theme_name, String prefab_name, String theme_url, String thumb_url,String particle_url) {
		this.Id = i;
		this.Cat_Id = i2;
		this.is_Ad = i3;
		this.Theme_Name = str;
		this.Thumnail_Big = str2;
		this.Thumnail_Small = str3;
		this.SoundFile = str4;
		this.sound_size = size;
		this.GameobjectName = str5;
		this.Theme_Id = i4;

		this.id = id;
		this.category_id=category_id;
		this.theme_name = theme_name;
		this.prefab_name = prefab_name;
		this.thumb_url = thumb_url;
		this.particle_url = particle_url;
		this.theme_url = theme_url;
	}
}
