/*
 * Holds one song entry (name, singer, file URL, cover, flags, source link, song id, record type)
 * as a LitePal model. Extending LitePalSupport lets each instance be saved, updated or deleted as
 * a row. Flags and record type are stored as strings, so readers and writers must agree on the
 * exact text used.
 */
package com.drarilin.music.sql;

import org.litepal.crud.LitePalSupport;

public class liulan extends LitePalSupport {
	/**
	 * LitePal treats a field named id as the row key it assigns when a new row is saved.
	 */
	private int id;
	private String musicname;//歌名
	private String singer;//歌手
	private String musicurl;//歌曲文件下载地址
	private String imageurl;//歌曲封面
	/**
	 * This is a string, not a boolean, so a check only matches the exact text another caller
	 * stored.
	 */
	private String shoucang;//是否收藏
	/**
	 * This is also a string flag, so rows can be marked by value instead of being removed.
	 */
	private String deletebs;//删除标识
	private String sourceLink;
	private String songId;//歌曲ID
	private String record;//记录类型

	/**
	 * Arguments follow the field order, and nine of the ten are Strings. Swapping two of them
	 * still compiles and silently stores the values in the wrong columns.
	 */
	public liulan(int id, String musicname, String singer, String musicurl, String imageurl,String shoucang,String deletebs, String sourceLink, String songId, String record) {
		this.id = id;
		this.musicname = musicname;
		this.singer = singer;
		this.musicurl = musicurl;
		this.imageurl = imageurl;
		this.shoucang=shoucang;
		this.deletebs=deletebs;
		this.sourceLink = sourceLink;
		this.songId = songId;
		this.record = record;
	}
	/**
	 * LitePal builds instances through the no-argument constructor when it loads query results.
	 */
	public liulan() {
		super();
	}
	public String getDeletebs() {
		return deletebs;
	}

	public void setDeletebs(String deletebs) {
		this.deletebs = deletebs;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMusicname() {
		return musicname;
	}

	public void setMusicname(String musicname) {
		this.musicname = musicname;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getMusicurl() {
		return musicurl;
	}

	public void setMusicurl(String musicurl) {
		this.musicurl = musicurl;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getShoucang() {
		return shoucang;
	}

	public void setShoucang(String shoucang) {
		this.shoucang = shoucang;
	}

	public String getSourceLink() {
		return sourceLink;
	}

	public void setSourceLink(String sourceLink) {
		this.sourceLink = sourceLink;
	}

	public String getSongId() {
		return songId;
	}

	public void setSongId(String songId) {
		this.songId = songId;
	}

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}
}
