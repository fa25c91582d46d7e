/*
 * Keeps the app's local SQLite store: it creates seventeen tables and offers insert, delete,
 * lookup and existence-check methods for categories, themes, songs, particles, downloads,
 * creations, cropped images, apps, images, animation ids and one stored token. Every data method
 * first calls checkdb, which opens the writable database once and keeps it in the static db field,
 * so all instances share one connection. Methods that return a Cursor leave it open for the caller
 * to read and close, and also store it in the static cursor field. The boolean and int lookups
 * close their own cursor before returning. Inserts give values by column position, so argument
 * order must follow each CREATE TABLE column order.
 */
package com.quanotra.inbit.other;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager extends SQLiteOpenHelper {
    /**
     * File name handed to SQLiteOpenHelper; the helper compares DATABASE_VERSION with the version
     * stored in that file to decide whether onCreate or onUpgrade runs on first open.
     */
    public static final String DATABASE_NAME = "magical";
    public static final int DATABASE_VERSION = 1;
    /**
     * Holds the Cursor most recently returned by a query method; each new query replaces it and
     * does not close the previous one, so the value here is only the latest result, not one this
     * class manages.
     */
    public static Cursor cursor;
    /**
     * Static, so every DatabaseManager instance uses the same connection once checkdb has set it;
     * it stays null until the first data method is called.
     */
    public static SQLiteDatabase db;
    String text;

    /**
     * Only records the name and version; no database file is opened until checkdb calls
     * getWritableDatabase.
     */
    public DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database file is first created and again at the end of onUpgrade; IF NOT
     * EXISTS lets that second run skip tables onUpgrade kept. Only creations, ftoken and
     * cropimages have an autoincrement primary key; the other tables accept duplicate rows, so the
     * delete-then-insert methods below are what keep one row per id.
     */
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS category(Id INTEGER,Cat_Name TEXT,Cat_img TEXT,page INTEGER,Back_img TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS theme(Id INTEGER,Cat_Id INTEGER,App_Version TEXT,Theme_Name TEXT,Thumnail_Big TEXT,Thumnail_Small TEXT,SoundFile TEXT,sound_size TEXT,GameobjectName TEXT,Is_Preimum TEXT,Theme_Counter TEXT,isNewRealise TEXT,Theme_Id INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS songcategory(Id INTEGER,Cat_Name TEXT,page INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS song(id INTEGER,Cat_Id INTEGER,sound_name TEXT,sound_url TEXT,sound_full_url TEXT,sound_size TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS songdownloads(id INTEGER,sound TEXT,url TEXT,catid INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS creations(themeid INTEGER,tname TEXT,filepath TEXT,id INTEGER PRIMARY KEY AUTOINCREMENT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS downloads(themeid INTEGER,sound TEXT,image TEXT,tname TEXT,oname TEXT,iurl TEXT,surl TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS ctheme(themeid INTEGER,sound TEXT,image TEXT,tname TEXT,oname TEXT,Theme_Id INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS apps(id INTEGER,name TEXT,url TEXT,logo TEXT,status INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS images(bucket TEXT,image TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS anims(id INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS ftoken(id INTEGER PRIMARY KEY AUTOINCREMENT,androidid TEXT,token TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS cropimages(id INTEGER PRIMARY KEY AUTOINCREMENT,ipath TEXT,cpath TEXT,status INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS particlecategory(category_id INTEGER,category_name TEXT,icon_url TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS particle(id INTEGER,category_id INTEGER,isprem INTEGER,theme_name TEXT,prefab_name TEXT,theme_url TEXT,thumb_url TEXT,particle_url TEXT)");
        // Holds every theme column followed by particle columns; idp and theme_namep carry the
        // particle id and name so they do not clash with Id and Theme_Name, giving 20 columns that
        // insertthemetableparticlemain fills in order.
        database.execSQL("CREATE TABLE IF NOT EXISTS particlemain(Id INTEGER,Cat_Id INTEGER,App_Version TEXT,Theme_Name TEXT,Thumnail_Big TEXT,Thumnail_Small TEXT," +
                "SoundFile TEXT,sound_size TEXT,GameobjectName TEXT,Is_Preimum TEXT,Theme_Counter TEXT,isNewRealise TEXT,Theme_Id INTEGER," +
                "idp INTEGER,category_id INTEGER,theme_namep TEXT,prefab_name TEXT,theme_url TEXT,thumb_url TEXT,particle_url TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS particledownloads(id INTEGER,category_id INTEGER,isprem INTEGER,theme_name TEXT,prefab_name TEXT,thumb TEXT,particle TEXT,thumb_url TEXT,particle_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS category");
        database.execSQL("DROP TABLE IF EXISTS theme");
        database.execSQL("DROP TABLE IF EXISTS particlemain");
        database.execSQL("DROP TABLE IF EXISTS downloads");
        database.execSQL("DROP TABLE IF EXISTS songcategory");
        database.execSQL("DROP TABLE IF EXISTS song");
        database.execSQL("DROP TABLE IF EXISTS ctheme");
        database.execSQL("DROP TABLE IF EXISTS apps");
        database.execSQL("DROP TABLE IF EXISTS images");
        database.execSQL("DROP TABLE IF EXISTS anims");
        database.execSQL("DROP TABLE IF EXISTS cropimages");
        onCreate(database);
    }

    /**
     * Lazily opens the shared connection; getWritableDatabase is what triggers onCreate or
     * onUpgrade on the first open, so every data method calls this before touching db.
     */
    public void checkdb() {
        if (db == null) {
            db = getWritableDatabase();
        }
    }

    /**
     * Returns every category row with columns in CREATE order (Id, Cat_Name, Cat_img, page,
     * Back_img); an empty table gives a cursor whose moveToFirst is false.
     */
    public Cursor featchCatagarytable() {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from category", null);
        cursor = rawQuery;
        return rawQuery;
    }

    /**
     * Returns every songcategory row as Id, Cat_Name, page; page is the counter read by
     * getsongspage.
     */
    public Cursor featchSongCatagarytable() {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from songcategory", null);
        cursor = rawQuery;
        return rawQuery;
    }

    public Cursor featchparticleCatagarytable() {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particlecategory", null);
        cursor = rawQuery;
        return rawQuery;
    }

    /**
     * Filters on the numeric Cat_Id; for catId 3 the query is "select * from theme where
     * Cat_Id=3", and no match gives an empty cursor rather than null.
     */
    public Cursor featchThemetable(int catId) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from theme where Cat_Id=" + catId, null);
        cursor = rawQuery;
        return rawQuery;
    }

    /**
     * Same filter as featchThemetable but over the combined particlemain rows, whose first
     * thirteen columns match theme.
     */
    public Cursor featchThemetableparticlemain(int catId) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particlemain where Cat_Id=" + catId, null);
        cursor = rawQuery;
        return rawQuery;
    }

    /**
     * Filters particle rows on category_id, the second column written by insertparticle.
     */
    public Cursor featchParticletable(int categoryId) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particle where category_id=" + categoryId, null);
        cursor = rawQuery;
        return rawQuery;
    }

    public Cursor featchSongtable(int catId) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from song where Cat_Id=" + catId, null);
        cursor = rawQuery;
        return rawQuery;
    }

    /**
     * Numbers go into the SQL text and strings are bound: insertcatagorytable(5, "Love", "a.png",
     * 1, "b.png") runs "insert into category values(5,?,?,1,?)" binding Cat_Name, Cat_img and
     * Back_img. String.valueOf turns a null argument into the text "null" rather than SQL NULL.
     */
    public void insertcatagorytable(int id, String catName, String catImg, int page, String backImg) {
        checkdb();
        db.execSQL("insert into category values(" + id + ",?,?," + page + ",?)",
                new Object[]{String.valueOf(catName), String.valueOf(catImg), String.valueOf(backImg)});
    }

    /**
     * Fills apps in column order id, name, url, logo, status; status goes into the SQL text as a
     * number.
     */
    public void insertAPPS(int id, String name, String url, String logo, int status) {
        checkdb();
        db.execSQL("insert into apps values(" + id + ",?,?,?," + status + ")",
                new Object[]{String.valueOf(name), String.valueOf(url), String.valueOf(logo)});
    }

    public void insertSONGcatagorytable(int id, String catName, int page) {
        checkdb();
        db.execSQL("insert into songcategory values(" + id + ",?," + page + ")",
                new Object[]{String.valueOf(catName)});
    }

    /**
     * Rows here are appended without removing earlier ones, so callers clear the table with
     * removeparticlecatagorytable before reloading it.
     */
    public void insertParticlecatagorytable(int categoryId, String categoryName, String iconUrl) {
        checkdb();
        db.execSQL("insert into particlecategory values(" + categoryId + ",?,?)",
                new Object[]{String.valueOf(categoryName), String.valueOf(iconUrl)});
    }

    /**
     * Names three columns so SQLite assigns the autoincrement id; that id is what getcreation
     * sorts on to list the newest creation first.
     */
    public void insertcreation(int themeId, String themeName, String filePath) {
        checkdb();
        db.execSQL("insert into creations(themeid,tname,filepath) values(" + themeId + ",?,?)",
                new Object[]{String.valueOf(themeName), String.valueOf(filePath)});
    }

    public void insertthemetable(int id, int catId, String appVersion, String themeName, String thumbnailBig, String thumbnailSmall, String soundFile, String soundSize, String gameObjectName, String isPremium, String themeCounter, String isNewRelease, int themeId) {
        checkdb();
        // Builds "insert into theme values(id,catId,?x10,themeId)": for id 7, catId 2, themeId 40
        // it reads "insert into theme values(7,2,?,?,?,?,?,?,?,?,?,?,40)", and the ten bound
        // strings land in App_Version through isNewRealise in that order.
        StringBuilder sb = new StringBuilder();
        sb.append("insert into theme values(");
        sb.append(id);
        sb.append(",");
        sb.append(catId);
        sb.append(",?,?,?,?,?,?,?,?,?,?,");
        sb.append(themeId);
        sb.append(")");
        db.execSQL(sb.toString(), new Object[]{
                String.valueOf(appVersion), String.valueOf(themeName), String.valueOf(thumbnailBig),
                String.valueOf(thumbnailSmall), String.valueOf(soundFile), String.valueOf(soundSize),
                String.valueOf(gameObjectName), String.valueOf(isPremium), String.valueOf(themeCounter),
                String.valueOf(isNewRelease)});
    }

    public void insertthemetableparticlemain(int id, int catId, String appVersion, String themeName, String thumbnailBig, String thumbnailSmall, String soundFile, String soundSize, String gameObjectName, String isPremium, String themeCounter, String isNewRelease, int themeId
            , int particleId, int categoryId, String particleThemeName, String prefabName, String themeUrl, String thumbUrl, String particleUrl) {
        checkdb();
        // Builds Id, Cat_Id, ten placeholders, Theme_Id, idp, category_id and five more
        // placeholders, 20 values in all; the fifteen bound strings must stay in this order, with
        // the last five filling theme_namep, prefab_name, theme_url, thumb_url and particle_url.
        StringBuilder sb = new StringBuilder();
        sb.append("insert into particlemain values(");
        sb.append(id);
        sb.append(",");
        sb.append(catId);
        sb.append(",?,?,?,?,?,?,?,?,?,?,");
        sb.append(themeId);
        sb.append(",");
        sb.append(particleId);
        sb.append(",");
        sb.append(categoryId);
        sb.append(",?,?,?,?,?)");
        db.execSQL(sb.toString(), new Object[]{
                String.valueOf(appVersion), String.valueOf(themeName), String.valueOf(thumbnailBig),
                String.valueOf(thumbnailSmall), String.valueOf(soundFile), String.valueOf(soundSize),
                String.valueOf(gameObjectName), String.valueOf(isPremium), String.valueOf(themeCounter),
                String.valueOf(isNewRelease), String.valueOf(particleThemeName), String.valueOf(prefabName),
                String.valueOf(themeUrl), String.valueOf(thumbUrl), String.valueOf(particleUrl)});
    }

    /**
     * Writes id and Cat_Id as numbers, then binds sound_name, sound_url, sound_full_url and
     * sound_size; getsoundfromurl later matches on sound_full_url.
     */
    public void insertsong(int id, int catId, String soundName, String soundUrl, String soundFullUrl, String soundSize) {
        checkdb();
        db.execSQL("insert into song VALUES(" + id + "," + catId + ",?,?,?,?)",
                new Object[]{String.valueOf(soundName), String.valueOf(soundUrl), String.valueOf(soundFullUrl), String.valueOf(soundSize)});
    }

    /**
     * isPremium is stored as an integer here, while theme and particlemain keep Is_Preimum as
     * text.
     */
    public void insertparticle(int id, int categoryId, int isPremium, String themeName, String prefabName, String themeUrl, String thumbUrl, String particleUrl) {
        checkdb();
        db.execSQL("insert into particle VALUES(" + id + "," + categoryId + "," + isPremium + ",?,?,?,?,?)",
                new Object[]{String.valueOf(themeName), String.valueOf(prefabName), String.valueOf(themeUrl), String.valueOf(thumbUrl), String.valueOf(particleUrl)});
    }

    public void insertdownloads(int themeId, String sound, String image, String themeName, String objectName, String imageUrl, String soundUrl) {
        checkdb();
        // Removing any row for this themeid first keeps at most one downloads row per theme, so
        // checktheme and getdownloads see only the latest record after a repeat download.
        db.execSQL("delete from downloads where themeid=" + themeId);
        db.execSQL("insert into downloads values(" + themeId + ",?,?,?,?,?,?)",
                new Object[]{String.valueOf(sound), String.valueOf(image), String.valueOf(themeName), String.valueOf(objectName), String.valueOf(imageUrl), String.valueOf(soundUrl)});
    }

    public void insertparticledownloads(int id, int categoryId, int isPremium, String themeName, String prefabName, String thumb, String particle, String thumbUrl, String particleUrl) {
        checkdb();
        // Replaces by id only, so a particle keeps one particledownloads row even if its
        // category_id changes between calls.
        db.execSQL("delete from particledownloads where id=" + id);
        db.execSQL("insert into particledownloads values(" + id + "," + categoryId + "," + isPremium + ",?,?,?,?,?,?)",
                new Object[]{String.valueOf(themeName), String.valueOf(prefabName), String.valueOf(thumb), String.valueOf(particle), String.valueOf(thumbUrl), String.valueOf(particleUrl)});
    }

    public void insertsongdownloads(int id, String sound, String url, int catId) {
        checkdb();
        // Replaces by id alone; checksong then matches on id and catid together, so a song
        // re-saved under another catId is found only with that new catId.
        db.execSQL("delete from songdownloads where id =" + id);
        db.execSQL("insert into songdownloads values(" + id + ",?,?," + catId + ")",
                new Object[]{String.valueOf(sound), String.valueOf(url)});
    }

    public void inserttoken(String androidId, String token) {
        checkdb();
        // Clearing the table first keeps ftoken to at most one row, which is the row gettoken
        // reads; the autoincrement id still grows with each call.
        db.execSQL("delete from ftoken");
        db.execSQL("insert into ftoken(androidid,token) values(?,?)",
                new Object[]{String.valueOf(androidId), String.valueOf(token)});
    }

    public void insertcropimages(String imagePath, String cropPath, int status) {
        checkdb();
        // New rows get an autoincrement id; updatecropimages, checkcropedpimages and
        // removeselectedcropimages address rows by that id.
        db.execSQL("insert into cropimages(ipath,cpath,status) values(?,?," + status + ")",
                new Object[]{String.valueOf(imagePath), String.valueOf(cropPath)});
    }

    public void updatecropimages(int id, String cropPath) {
        checkdb();
        // Binds only the new path; an id with no row changes nothing and raises no error.
        db.execSQL("update cropimages set cpath=? where id=" + id, new Object[]{String.valueOf(cropPath)});
    }

    // Returns true when the stored crop path of the image is still empty, false when it has no row.
    public boolean checkcropedpimages(int id) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from cropimages where id=" + id, null);
        // The && makes getString run only when a row exists; index 2 is cpath because cropimages
        // columns are id, ipath, cpath, status.
        boolean cropPathEmpty = rawQuery.moveToFirst() && rawQuery.getString(2).equalsIgnoreCase("");
        if (rawQuery != null) {
            rawQuery.close();
        }
        return cropPathEmpty;
    }

    public void setcurrenttheme(int id, String sound, String image, String themeName, String objectName, int themeId) {
        checkdb();
        // Clearing first keeps ctheme to a single row, so getcurrenttheme always yields zero or
        // one row.
        db.execSQL("delete from ctheme");
        db.execSQL("insert into ctheme values(" + id + ",?,?,?,?," + themeId + ")",
                new Object[]{String.valueOf(sound), String.valueOf(image), String.valueOf(themeName), String.valueOf(objectName)});
    }

    /**
     * Empties category, which also resets every stored page counter; getpage then returns 1 for
     * any id.
     */
    public void removecatagorytable() {
        checkdb();
        db.execSQL("delete from category");
    }

    public void removeappstable() {
        checkdb();
        db.execSQL("delete from apps");
    }

    public void removethemetable() {
        checkdb();
        db.execSQL("delete from theme");
    }

    public void removesongcatagorytable() {
        checkdb();
        db.execSQL("delete from songcategory");
    }

    public void removeparticlecatagorytable() {
        checkdb();
        db.execSQL("delete from particlecategory");
    }

    public void removesongtable() {
        checkdb();
        db.execSQL("delete from song");
    }

    public void removeparticletable() {
        checkdb();
        db.execSQL("delete from particle");
    }

    public void removeparticletable_main() {
        checkdb();
        db.execSQL("delete from particlemain");
    }

    public void removecropimages() {
        checkdb();
        db.execSQL("delete from cropimages");
    }

    public void removelastcropimages() {
        checkdb();
        // Deletes the row with the highest id, which is the most recent insert; on an empty table
        // max(id) is NULL, nothing matches and nothing is deleted.
        db.execSQL("delete from cropimages where id in (select max(id) from cropimages)");
    }

    public void removeselectedcropimages(int id) {
        checkdb();
        db.execSQL("delete from cropimages where id=" + id);
    }

    /**
     * Returns at most one row, since insertdownloads replaces by themeid; columns are themeid,
     * sound, image, tname, oname, iurl, surl.
     */
    public Cursor getdownloads(int themeId) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from downloads where themeid=" + themeId, null);
        cursor = rawQuery;
        return rawQuery;
    }

    public Cursor getparticledownloads(int id) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particledownloads where id=" + id, null);
        cursor = rawQuery;
        return rawQuery;
    }

    /**
     * Runs the same query as getparticledownloads.
     */
    public Cursor getparticlebyid(int id) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particledownloads where id=" + id, null);
        cursor = rawQuery;
        return rawQuery;
    }

    /**
     * Lists downloaded particles of one category from particledownloads, not from the particle
     * catalogue table.
     */
    public Cursor getallparticlebycategoryid(int categoryId) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particledownloads where category_id=" + categoryId, null);
        cursor = rawQuery;
        return rawQuery;
    }

    public Cursor getallparticleCategory() {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particlecategory", null);
        cursor = rawQuery;
        return rawQuery;
    }

    public Cursor getparticleCategorybyid(int categoryId) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particlecategory where category_id=" + categoryId, null);
        cursor = rawQuery;
        return rawQuery;
    }

    /**
     * True when insertdownloads has stored a row for this theme; only existence is read before the
     * cursor is closed.
     */
    public boolean checktheme(int themeId) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from downloads where themeid=" + themeId, null);
        boolean found = rawQuery.moveToFirst();
        if (rawQuery != null) {
            rawQuery.close();
        }
        return found;
    }

    public boolean checkparticle(int id) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particledownloads where id=" + id, null);
        boolean found = rawQuery.moveToFirst();
        if (rawQuery != null) {
            rawQuery.close();
        }
        return found;
    }

    /**
     * Both id and catid must match; for id 4, catId 2 the query reads "select * from songdownloads
     * where id=4 AND catid=2".
     */
    public boolean checksong(int id, int catId) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from songdownloads where id=" + id + " AND catid=" + catId, null);
        boolean found = rawQuery.moveToFirst();
        if (rawQuery != null) {
            rawQuery.close();
        }
        return found;
    }

    public Cursor getcreation() {
        checkdb();
        // Newest first, because the autoincrement id rises with every insertcreation.
        Cursor rawQuery = db.rawQuery("select * from creations order by id desc", null);
        cursor = rawQuery;
        return rawQuery;
    }

    public Cursor getcreationbyfilepath(String filePath) {
        checkdb();
        // LIKE with a bound value treats % and _ in the path as wildcards and compares ASCII
        // letters without case, so "a_b.mp4" also matches "axb.mp4"; deletecreation uses the same
        // match.
        Cursor rawQuery = db.rawQuery("select * from creations where filepath like ?", new String[]{String.valueOf(filePath)});
        cursor = rawQuery;
        return rawQuery;
    }

    public Cursor getcropimages() {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from cropimages order by id desc", null);
        cursor = rawQuery;
        return rawQuery;
    }

    public boolean checkcropimages(String imagePath) {
        checkdb();
        // Same LIKE matching on the original image path; any row found makes this true regardless
        // of its cpath or status.
        Cursor rawQuery = db.rawQuery("select * from cropimages where ipath  like ?", new String[]{String.valueOf(imagePath)});
        boolean found = rawQuery.moveToFirst();
        if (rawQuery != null) {
            rawQuery.close();
        }
        return found;
    }

    public Cursor getapps() {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from apps", null);
        cursor = rawQuery;
        return rawQuery;
    }

    public void deletecreation(String filePath) {
        checkdb();
        db.execSQL("delete from creations where filepath like ?", new Object[]{String.valueOf(filePath)});
    }

    /**
     * Yields the single row written by setcurrenttheme, or an empty cursor before any theme has
     * been set.
     */
    public Cursor getcurrenttheme() {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from ctheme", null);
        cursor = rawQuery;
        return rawQuery;
    }

    public Cursor getthemebyid(int id) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from theme where Id=" + id, null);
        cursor = rawQuery;
        return rawQuery;
    }

    /**
     * Matches the theme Id column of particlemain, not the particle id stored in idp.
     */
    public Cursor getthemebyidparticlemain(int id) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particlemain where Id=" + id, null);
        cursor = rawQuery;
        return rawQuery;
    }

    /**
     * Returns every particlemain row, not rows from the theme table.
     */
    public Cursor getThemes() {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particlemain", null);
        cursor = rawQuery;
        return rawQuery;
    }

    public void insertimages(String bucket, String image) {
        checkdb();
        db.execSQL("insert into images values(?,?)", new Object[]{String.valueOf(bucket), String.valueOf(image)});
    }

    public void removeimages() {
        checkdb();
        db.execSQL("delete from images");
    }

    public Cursor getimages(String bucket) {
        checkdb();
        // LIKE on bucket, so % and _ in the name act as wildcards and ASCII case is ignored.
        Cursor rawQuery = db.rawQuery("select * from images where bucket like ?", new String[]{String.valueOf(bucket)});
        cursor = rawQuery;
        return rawQuery;
    }

    public void insertanims(int id) {
        checkdb();
        // Checking first keeps each id at most once in anims, since the table has no key of its
        // own.
        if (!checkanims(id)) {
            db.execSQL("insert into anims VALUES(" + id + ")");
        }
    }

    public boolean checkanims(int id) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from anims where id=" + id, null);
        boolean found = rawQuery.moveToFirst();
        if (rawQuery != null) {
            rawQuery.close();
        }
        return found;
    }

    public void removeanims() {
        checkdb();
        db.execSQL("delete from anims");
    }

    /**
     * Defaults to 1 when the category has no row; otherwise returns the stored page, looked up by
     * column name.
     */
    public int getpage(int id) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from category where Id=" + id, null);
        int page = 1;
        if (rawQuery.moveToFirst()) {
            page = rawQuery.getInt(rawQuery.getColumnIndex("page"));
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return page;
    }

    /**
     * Same lookup over songcategory, also defaulting to 1.
     */
    public int getsongspage(int id) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from songcategory where Id=" + id, null);
        int page = 1;
        if (rawQuery.moveToFirst()) {
            page = rawQuery.getInt(rawQuery.getColumnIndex("page"));
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return page;
    }

    public void increpage(int id) {
        checkdb();
        // Reads the page and writes it back plus one: a stored page of 3 becomes 4. With no row
        // getpage gives 1, the update targets 2 but matches nothing, so the table is unchanged.
        db.execSQL("update category set page = " + (getpage(id) + 1) + " where Id=" + id);
    }

    public void incresongspage(int id) {
        checkdb();
        // Same read-then-write step for songcategory; the two statements are not wrapped in a
        // transaction.
        db.execSQL("update songcategory set page = " + (getsongspage(id) + 1) + " where Id=" + id);
    }

    public Cursor getsoundfromurl(String url) {
        checkdb();
        // Matches on sound_full_url, the fifth song column, with LIKE semantics.
        Cursor rawQuery = db.rawQuery("select * from song where sound_full_url like ?", new String[]{String.valueOf(url)});
        cursor = rawQuery;
        return rawQuery;
    }

    public Cursor getsoundfromname(String name) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from song where sound_name like ?", new String[]{String.valueOf(name)});
        cursor = rawQuery;
        return rawQuery;
    }

    public Cursor getparticlefromurl(String url) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particle where particle_url like ?", new String[]{String.valueOf(url)});
        cursor = rawQuery;
        return rawQuery;
    }

    /**
     * Looks only at url, unlike checksong, which keys on id and catid.
     */
    public boolean checksongurl(String url) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from songdownloads where url like ?", new String[]{String.valueOf(url)});
        boolean found = rawQuery.moveToFirst();
        if (rawQuery != null) {
            rawQuery.close();
        }
        return found;
    }

    /**
     * Matches particle_url alone; the overload below also requires the id.
     */
    public boolean checkparticleurl(String url) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from particledownloads where particle_url like ?", new String[]{String.valueOf(url)});
        boolean found = rawQuery.moveToFirst();
        if (rawQuery != null) {
            rawQuery.close();
        }
        return found;
    }

    public Cursor getdownloadedsoundfromurl(String url) {
        checkdb();
        Cursor rawQuery = db.rawQuery("select * from songdownloads where url like ?", new String[]{String.valueOf(url)});
        cursor = rawQuery;
        return rawQuery;
    }

    /**
     * Returns "" when ftoken is empty, otherwise the token of its single row.
     */
    public String gettoken() {
        checkdb();
        String token = "";
        Cursor rawQuery = db.rawQuery("select * from ftoken", null);
        if (rawQuery.moveToFirst()) {
            token = rawQuery.getString(rawQuery.getColumnIndex("token"));
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return token;
    }

    public boolean checkthemeimageurl(int themeId, String imageUrl) {
        checkdb();
        // True only when one downloads row has both this themeid and an iurl matching imageUrl; a
        // stored row for the theme with a different image URL gives false.
        Cursor rawQuery = db.rawQuery("select * from downloads where themeid = " + themeId + " AND iurl like ?", new String[]{String.valueOf(imageUrl)});
        boolean found = rawQuery.moveToFirst();
        if (rawQuery != null) {
            rawQuery.close();
        }
        return found;
    }

    public boolean checkthemesongurl(int themeId, String soundUrl) {
        checkdb();
        // Same check against the stored sound URL column surl.
        Cursor rawQuery = db.rawQuery("select * from downloads where themeid = " + themeId + " AND surl like ?", new String[]{String.valueOf(soundUrl)});
        boolean found = rawQuery.moveToFirst();
        if (rawQuery != null) {
            rawQuery.close();
        }
        return found;
    }


    public boolean checktparticlethumburl(int id, String thumbUrl) {
        checkdb();
        // Requires the row with this id to carry a thumb_url matching thumbUrl.
        Cursor rawQuery = db.rawQuery("select * from particledownloads where id = " + id + " AND thumb_url like ?", new String[]{String.valueOf(thumbUrl)});
        boolean found = rawQuery.moveToFirst();
        if (rawQuery != null) {
            rawQuery.close();
        }
        return found;
    }

    public boolean checkparticleurl(int id, String particleUrl) {
        checkdb();
        // Overload of checkparticleurl(String) that also requires the id to match.
        Cursor rawQuery = db.rawQuery("select * from particledownloads where id = " + id + " AND particle_url like ?", new String[]{String.valueOf(particleUrl)});
        boolean found = rawQuery.moveToFirst();
        if (rawQuery != null) {
            rawQuery.close();
        }
        return found;
    }

}
