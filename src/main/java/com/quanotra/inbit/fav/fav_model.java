/*
 * Holds one favourite entry as public fields that the constructor fills once. One group describes
 * the item: id, category, theme, thumbnails, sound file and size, and game object name. The other
 * describes the particle: its id, category_id, and names and URLs. Nothing here reads or validates
 * the values.
 */
package com.quanotra.inbit.fav;

public class fav_model {
	 public int Id, id, Cat_Id, is_Ad, Theme_Id;
     public String Theme_Name, Thumnail_Small, Thumnail_Big, SoundFile, sound_size,
	GameobjectName;
    public String theme_name, prefab_name,thumb_url,particle_url,theme_url;
    public int category_id;

	    /**
	     * Arguments are positional: Id comes first and the later int id goes to id, and
	     * theme_url comes before thumb_url.
	     */
	    public fav_model(int Id, int Cat_Id, int is_Ad, String Theme_Name, String Thumnail_Big, String Thumnail_Small, String SoundFile,String size, String GameobjectName, int Theme_Id, int id, int category_id, String theme_name, String prefab_name, String theme_url, String thumb_url,String particle_url) {
		this.Id = Id;
		this.Cat_Id = Cat_Id;
		this.is_Ad = is_Ad;
		this.Theme_Name = Theme_Name;
		this.Thumnail_Big = Thumnail_Big;
		this.Thumnail_Small = Thumnail_Small;
		this.SoundFile = SoundFile;
		// The size argument is stored under the field name sound_size.
		this.sound_size = size;
		this.GameobjectName = GameobjectName;
		this.Theme_Id = Theme_Id;

		this.id = id;
		this.category_id=category_id;
		this.theme_name = theme_name;
		this.prefab_name = prefab_name;
		this.thumb_url = thumb_url;
		this.particle_url = particle_url;
		this.theme_url = theme_url;
	}
}
