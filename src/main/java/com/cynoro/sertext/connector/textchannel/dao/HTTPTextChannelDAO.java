/*
 * Contract for reading the text channels listed by a server at a base URL, with failures reported
 * as InternalErrorException.
 */
package com.cynoro.sertext.connector.textchannel.dao;

import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface HTTPTextChannelDAO {

    public Collection<TextChannelTO> findAll(String baseURL) throws InternalErrorException;
    
}
