/*
 * Carries a language string and a pid string, both set only by the constructor and exposed through
 * getters; toString renders them as "Language = <language> | pid = <pid>".
 */
package com.cynoro.sertext.connector.teletextinfo.to;

import java.io.Serializable;

public class TeletextInfoTO implements Serializable {
	
	private String language = null;
	private String pid = null;

	public TeletextInfoTO(String language, String pid) {
		this.language = language;
		this.pid = pid;
	}
	
	public String getLanguage() {
		return language;
	}
	
	public String getPid() {
		return pid;
	}
	
	public String toString() {
		return new StringBuilder().append("Language = ").append(language).append(" | ").append("pid = ").append(pid)
				.toString();
	}

}
