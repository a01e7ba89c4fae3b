package com.cynoro.sertext.connector.textchannel.to;

import java.io.Serializable;

/**
 * Holds a channel's id and name; either may be null, and toString then prints "null" for it.
 */
public class TextChannelTO implements Serializable {
	
	private String id = null;
	private String name = null;

	public TextChannelTO(String id, String name) {
		this.id = id;
		this.name = name;
	}
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public String toString() {
		return new StringBuilder().append("Id = ").append(id).append(" | ").append("name = ").append(name)
				.toString();
	}

}
