/*
 * Record of one recorded or ordered song that is immutable except for isSelect, which callers
 * toggle to mark items chosen in a list.
 */
package com.drametro.android.konepad.model.music;

/**
 *
 * 录像/点播记录
 *
 */
public class VODRecordEntity {

	// 歌曲编号
	private String number;
	// 原伴唱
	private int originalAccompany;
	// 歌曲名
	private String name;
	// 音量系数
	private int volume;
	// 语种
	private int language;
	// 艺术形式
	private int musicClass;
	// 笔画
	private int wordCount;
	// 歌手
	private String singer;
	// 歌名首字头
	private String firstName;
	// 歌曲热度
	private int hit;
	// 歌曲流行分类
	private int songClass;
	// 录制时间
	private String recordTime;
	// 录像文件
	private String recordPath;
	// 是否已选择
	private boolean isSelect;

	/**
	 * All fourteen values are positional, and several adjacent ints share a type, so swapping
	 * language and musicClass, say, still compiles but stores the wrong data; check the order at
	 * every call.
	 */
	public VODRecordEntity(String number, int originalAccompany, String name,
			int volume, int language, int musicClass, int wordCount,
			String singer, String firstName, int hit, int songClass,
			String recordTime, String recordPath, boolean isSelect) {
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
		// recordTime and recordPath are kept, but no getters are declared here.
		this.recordTime = recordTime;
		this.recordPath = recordPath;
		this.isSelect = isSelect;
	}

	public String getNumber() {
		return number;
	}

	public int getOriginalAccompany() {
		return originalAccompany;
	}

	public String getName() {
		return name;
	}

	public int getVolume() {
		return volume;
	}

	public int getLanguage() {
		return language;
	}

	public int getMusicClass() {
		return musicClass;
	}

	public int getWordCount() {
		return wordCount;
	}

	public String getSinger() {
		return singer;
	}

	public String getFirstName() {
		return firstName;
	}

	public int getHit() {
		return hit;
	}

	public int getSongClass() {
		return songClass;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * The only setter; every other field is fixed once the object is built.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
