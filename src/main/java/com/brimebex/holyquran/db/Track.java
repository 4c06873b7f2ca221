/*
 * Plain holder for one track's fields, with unchecked getters and setters. MediaPlayerActivity
 * builds the download path from the URL and the int category, and uses id as the key for
 * favourites. Changing either value changes which file or favourite row a track maps to.
 */
package com.brimebex.holyquran.db;

/**
 * One row of the sound table; position is its index in the array that the query built.
 */
public class Track {

	private String title;
	private String url;
	private int category;
	private String noOfAya;
	private String description;
	private int id;
	private int position;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getNoOfAya() {
		return noOfAya;
	}

	public void setNoOfAya(String noOfAya) {
		this.noOfAya = noOfAya;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
