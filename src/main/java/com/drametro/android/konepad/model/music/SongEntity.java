/*
 * A song record that LiteOrm maps to the "song" table. Its primary key is the song number, which
 * the application assigns, and id is only an ordinary column. The COL_ constants name the fields
 * for use in queries. isSelect and isPressed are marked @Ignore, so they exist only in memory as
 * UI state. Names and singers are returned through ToolUtil.atConvertDiagonal by getDisplayName,
 * getSinger and getDisplaySinger, while getName returns the stored name unchanged.
 */
package com.drametro.android.konepad.model.music;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.drametro.android.konepad.util.ToolUtil;

import java.io.Serializable;

/**
 *
 * 歌曲Model
 *
 */
@Table("song")
public class SongEntity implements Serializable {

    /**
     * Each constant repeats a field name below, so renaming a field means renaming its constant
     * too, or queries that use the constant will miss the column.
     */
    public static final String COL_ID = "id";

    public static final String COL_NUMBER = "number";

    public static final String COL_ORIGINALACCOMPANY = "originalAccompany";

    public static final String COL_NAME = "name";

    public static final String COL_VOLUME = "volume";

    public static final String COL_LANGUAGE = "language";

    public static final String COL_MUSICCLASS = "musicClass";

    public static final String COL_WORDCOUNT = "wordCount";

    public static final String COL_SINGER = "singer";

    public static final String COL_FIRSTNAME = "firstName";

    public static final String COL_HIT = "hit";

    public static final String COL_SONGCLASS  = "songClass";

    public static final String COL_CLOUD  = "cloud";

    /**
     * This is not the key: two songs may share an id as long as their numbers differ.
     */
    private long id;

    /**
     * 歌曲编号
     */
    @PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
    private String number;

    /**
     * 原伴唱
     */
    private int originalAccompany;

    /**
     * 歌曲名
     */
    private String name;

    /**
     * 语种
     */
    private int volume;

    /**
     * 语音
     */
    private int language;

    /**
     * 歌曲风格
     */
    private int musicClass;

    /**
     * 行数
     */
    private int wordCount;

    /**
     * 歌手
     */
    private String singer;

    /**
     * 歌手分类
     */
    private String firstName;

    /**
     * 热点
     */
    private int hit;

    /**
     * 歌曲类别
     */
    private int songClass;

    /**
     * 站内/站外
     */
    private int cloud;

    /**
     * 是否已选择
     */
    @Ignore
    private boolean isSelect = false;

    /**
     * This is a boxed Boolean, so setIsPressed(null) is stored as is and getIsPressed can return
     * null.
     */
    @Ignore
    private Boolean isPressed = false;

    /**
     * Leaves every field at its default: number, name and singer are null, the ints are 0, and
     * both UI flags are false.
     */
    public SongEntity(){}

    /**
     * Sets every persisted field except cloud, which stays 0 until setCloud is called. isPressed
     * keeps its false default.
     */
    public SongEntity(long id, String number, int originalAccompany,
                      String name, int volume, int language, int musicClass,
                      int wordCount, String singer, String firstName, int hit,
                      int songClass, boolean isSelect) {
        super();
        this.id = id;
        this.number = number;
        this.originalAccompany = originalAccompany;
        this.name = name;
        this.volume = volume;
        this.language = language;
        this.musicClass = musicClass;
        this.wordCount = wordCount;
        this.singer = singer;
        this.firstName = firstName;
        this.hit = hit;
        this.songClass = songClass;
        this.isSelect = isSelect;
    }

    /**
     * The same as the constructor above but without id, which stays 0. cloud also stays 0.
     */
    public SongEntity(String number, int originalAccompany,
                      String name, int volume, int language, int musicClass,
                      int wordCount, String singer, String firstName, int hit,
                      int songClass, boolean isSelect) {
        super();
        this.number = number;
        this.originalAccompany = originalAccompany;
        this.name = name;
        this.volume = volume;
        this.language = language;
        this.musicClass = musicClass;
        this.wordCount = wordCount;
        this.singer = singer;
        this.firstName = firstName;
        this.hit = hit;
        this.songClass = songClass;
        this.isSelect = isSelect;
    }

    public Boolean getIsPressed() {
        return this.isPressed;
    }

    public void setIsPressed(Boolean isPressed) {
        this.isPressed = isPressed;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getOriginalAccompany() {
        return originalAccompany;
    }

    public void setOriginalAccompany(int originalAccompany) {
        this.originalAccompany = originalAccompany;
    }


    public String getName() {
        return name;
    }

    /**
     * Returns the name after passing it through ToolUtil.atConvertDiagonal. getName returns the
     * stored value unchanged.
     */
    public String getDisplayName() {
        return ToolUtil.atConvertDiagonal(this.name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getMusicClass() {
        return musicClass;
    }

    public void setMusicClass(int musicClass) {
        this.musicClass = musicClass;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    /**
     * Unlike getName, this getter returns the converted text, which is the same result as
     * getDisplaySinger. No getter returns the stored singer value.
     */
    public String getSinger() {

        return ToolUtil.atConvertDiagonal(this.singer);
    }

    public String getDisplaySinger() {

        return ToolUtil.atConvertDiagonal(this.singer);
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public int getSongClass() {
        return songClass;
    }

    public void setSongClass(int songClass) {
        this.songClass = songClass;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Neither constructor sets this field, so it is 0 unless setCloud has been called.
     */
    public int getCloud() {
        return cloud;
    }

    public void setCloud(int cloud) {
        this.cloud = cloud;
    }


}
