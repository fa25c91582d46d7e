/*
 * Stores favourite videos in a local SQLite table. AddtoFavorite copies a Video_data's fields into
 * one row keyed by its id. getFavouriteWallpapers reads every row back into Video_data objects,
 * and isFav and RemoveFav look up or delete a row by that same id. Each method opens the database
 * through the helper; the insert and delete paths close it afterwards, and the read path refills
 * one shared list field.
 */
package com.quanotra.inbit.fav;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanotra.inbit.online_video.Video_data;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Reused by getFavouriteWallpapers: each call clears and refills this same instance and
	 * returns it, so a list a caller kept from an earlier call changes on the next call.
	 */
	public ArrayList<Video_data> arrayList = new ArrayList<>();
	private static final String TABLE_NAME = "Favorite";
	private static final String DATABASE_NAME = "BSWALLPAPERV2";
	private static final String Theme_Name = "Theme_Name";
	private static final String Cat_Id = "Cat_Id";
	private static final String Theme_Id = "Theme_Id";
	private static final String Thumnail_Small = "Thumnail_Small";
	private static final String Thumnail_Big = "Thumnail_Big";
	private static final String isprmium = "isprmium";
	private static final String SoundFile = "SoundFile";
	private static final String GameobjectName = "GameobjectName";
	private static final String KEY_id = "id";
	private static final String p_id = "p_id";
	private static final String p_category_id = "p_category_id";
	private static final String p_theme_name = "p_theme_name";
	private static final String p_prefab_name = "p_prefab_name";
	private static final String p_thumb_url = "p_thumb_url";
	private static final String p_particle_url = "p_particle_url";
	private static final String p_theme_url = "p_theme_url";
	private static final String is_Ad = "is_Ad";
	private static final String sound_size = "sound_size";

	public DatabaseHandler(Context context) {
		// Schema version 1; onUpgrade runs only when this number is raised above the version
		// already stored on the device.
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the INTEGER PRIMARY KEY, so it is SQLite's rowid alias and each video id can
		// appear once; the column names are the same constants the insert and read methods use.
		String CREATE_VIDEO_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + KEY_id
				+ " INTEGER PRIMARY KEY," + Cat_Id + " INTEGER,"+ Theme_Id
                + " INTEGER," + Theme_Name + " TEXT,"+ Thumnail_Big + " TEXT,"+ Thumnail_Small + " TEXT,"+ SoundFile + " TEXT,"+ sound_size + " TEXT,"+ GameobjectName + " TEXT," + isprmium + " INTEGER,"+ p_id + " INTEGER,KEY_width INTEGER,"+ p_category_id + " INTEGER,"+ p_theme_name + " TEXT,"+ p_prefab_name + " TEXT,"+ p_thumb_url + " TEXT,"+ p_particle_url + " TEXT,"+ p_theme_url + " TEXT)";
		db.execSQL(CREATE_VIDEO_TABLE);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table and recreates it empty, so every stored favourite is lost on a
		// version change.
		db.execSQL("DROP TABLE IF EXISTS Favorite");
		onCreate(db);
	}

	public void AddtoFavorite(Video_data videodata) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
			// The row key is the video's own id rather than a generated one, which is what lets
			// isFav and RemoveFav find it; inserting an id that already exists fails on the key
			// conflict, SQLiteDatabase.insert returns -1 and the first row stays unchanged.
			values.put(KEY_id, videodata.getId());
			values.put(Cat_Id, videodata.getCategoryID());
			values.put(Theme_Id, videodata.getThemeID());
			values.put(Theme_Name, videodata.getName());
			values.put(Thumnail_Big, videodata.getThumbBig());
			values.put(Thumnail_Small, videodata.getThumbSmall());
			values.put(SoundFile, videodata.getMusicFile());
			values.put(sound_size, videodata.getMusicLength());
			values.put(GameobjectName, videodata.getGameObject());
			values.put(isprmium, videodata.getIsPremium());
			values.put(p_id, videodata.getParticleID());
			values.put(p_category_id, videodata.getParticleCategoryID());
			values.put(p_theme_name, videodata.getParticleThemeName());
			values.put(p_prefab_name, videodata.getParticlePrefabName());
			values.put(p_thumb_url, videodata.getParticleThumb());
			values.put(p_particle_url, videodata.getParticleURL());
			values.put(p_theme_url, videodata.getParticleThumb());
		// Inserting Row
		db.insert(TABLE_NAME, null, values);
		db.close(); // Closing database connection
	}

	public ArrayList<Video_data> getFavouriteWallpapers() {
		arrayList.clear();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME, new String[] {});
		// An empty table leaves the list empty, and the cursor is still closed below.
		if (cursor != null && cursor.getCount() > 0) {
			int i=0;
			cursor.moveToFirst();
			// Walks rows by count, advancing the cursor once per pass; with 3 rows, i goes 0, 1, 2
			// and each row is read once in query order.
			while (i < cursor.getCount()) {
                final Video_data tempvideo;
                // Arguments are positional, so their order must follow the Video_data
                // constructor's parameter list rather than the table's column order.
                tempvideo = new Video_data(cursor.getInt(cursor.getColumnIndex(KEY_id)), cursor.getInt(cursor.getColumnIndex(Cat_Id)), cursor.getInt(cursor.getColumnIndex(isprmium)), cursor.getString(cursor.getColumnIndex(Theme_Name)), cursor.getString(cursor.getColumnIndex(Thumnail_Big)), cursor.getString(cursor.getColumnIndex(Thumnail_Small)),cursor.getString(cursor.getColumnIndex(SoundFile)), cursor.getString(cursor.getColumnIndex(sound_size)), cursor.getString(cursor.getColumnIndex(GameobjectName)), cursor.getInt(cursor.getColumnIndex(Theme_Id)), cursor.getInt(cursor.getColumnIndex(p_id)), cursor.getInt(cursor.getColumnIndex(p_category_id)), cursor.getString(cursor.getColumnIndex(p_theme_name)), cursor.getString(cursor.getColumnIndex(p_prefab_name)), cursor.getString(cursor.getColumnIndex(p_theme_url)), cursor.getString(cursor.getColumnIndex(p_thumb_url)), cursor.getString(cursor.getColumnIndex(p_particle_url)));
                arrayList.add(tempvideo);
                cursor.moveToNext();
				i++;
			}
		}
		if (cursor != null) cursor.close();
		return arrayList;
	}

	public void RemoveFav(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes by key with a bound argument; an id that has no row deletes nothing.
		db.delete(TABLE_NAME, KEY_id + " = ?",new String[] { String.valueOf(id) });
		db.close(); // Closing database connection
	}

	public Boolean isFav(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Any returned row means the id is a favourite; for id 7 the query matches at most one
		// row, because id is the primary key.
		Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME + " WHERE "+ KEY_id + " = " + id, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return false;
		}
	}
}
