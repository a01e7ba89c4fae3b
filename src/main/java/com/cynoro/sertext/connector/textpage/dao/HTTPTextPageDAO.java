/*
 * Contract for reading teletext pages from a server at a base URL, scoped by a channel and an
 * optional pid. Callers can fetch a page by number, a given subpage, the index page, or the
 * subpage after or before a given one. A missing page raises InstanceNotFoundException.
 */
package com.cynoro.sertext.connector.textpage.dao;

import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public interface HTTPTextPageDAO {

	public TextPageTO findByNumber(String baseURL, String pid, String channelId, int pageNumber) throws InstanceNotFoundException, InternalErrorException;
	/**
	 * subpageNumber counts from 1 here and in the next and previous finders.
	 */
	public TextPageTO findByNumber(String baseURL, String pid, String channelId, int pageNumber, int subpageNumber) throws InstanceNotFoundException, InternalErrorException;
	public TextPageTO findIndex(String baseURL, String pid, String channelId) throws InstanceNotFoundException, InternalErrorException;
	public TextPageTO findNextSubpage(String baseURL, String pid, String channelId, int pageNumber, int subpageNumber) throws InstanceNotFoundException, InternalErrorException;
	public TextPageTO findPreviousSubpage(String baseURL, String pid, String channelId, int pageNumber, int subpageNumber) throws InstanceNotFoundException, InternalErrorException;
	
}
