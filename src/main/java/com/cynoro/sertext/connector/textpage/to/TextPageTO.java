/*
 * Holds one text page's numbering, its URL and four optional colour-button link values, set once
 * in the constructor and read only through getters; it is Serializable so instances can travel in
 * serialized form. toString joins every field into one " | "-separated line.
 */
package com.cynoro.sertext.connector.textpage.to;

import java.io.Serializable;

public class TextPageTO implements Serializable {
	
	private int pageNumber;
	private int subpageNumber;
	private int numSubpages;
	private String url;
	/**
	 * Boxed Integer, unlike the int page fields, so each colour link may be null when no link is
	 * given.
	 */
	private Integer linkRedButton;
	private Integer linkGreenButton;
	private Integer linkYellowButton;
	private Integer linkBlueButton;

	/**
	 * Stores the arguments exactly as passed, with no range or null checks, so negative numbers
	 * and nulls are kept.
	 */
	public TextPageTO(int pageNumber, int subpageNumber, int numSubpages,
			String url, Integer linkRedButton, Integer linkGreenButton,
			Integer linkYellowButton, Integer linkBlueButton) {
		super();
		this.pageNumber = pageNumber;
		this.subpageNumber = subpageNumber;
		this.numSubpages = numSubpages;
		this.url = url;
		this.linkRedButton = linkRedButton;
		this.linkGreenButton = linkGreenButton;
		this.linkYellowButton = linkYellowButton;
		this.linkBlueButton = linkBlueButton;
	}
	
	public int getPageNumber() {
		return pageNumber;
	}

	public int getSubpageNumber() {
		return subpageNumber;
	}

	public int getNumSubpages() {
		return numSubpages;
	}
	
	public String getUrl() {
		return url;
	}

	public Integer getLinkRedButton() {
		return linkRedButton;
	}

	public Integer getLinkGreenButton() {
		return linkGreenButton;
	}

	public Integer getLinkYellowButton() {
		return linkYellowButton;
	}

	public Integer getLinkBlueButton() {
		return linkBlueButton;
	}

	@Override
	public String toString() {
		// A null link prints as the text null, e.g. "linkRedButton = null | ".
		return new StringBuilder().
				append("PageNumber = ").append(pageNumber).append(" | ").
				append("subpageNumber = ").append(subpageNumber).append(" | ").
				append("numSubpages = ").append(numSubpages).append(" | ").
				append("url = ").append(url).append(" | ").
				append("linkRedButton = ").append(linkRedButton).append(" | ").
				append("linkGreenButton = ").append(linkGreenButton).append(" | ").
				append("linkYellowButton = ").append(linkYellowButton).append(" | ").
				append("linkBlueButton = ").append(linkBlueButton).toString();
	}

}
