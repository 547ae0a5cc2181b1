/*
 * RequestResult whose payload is a List of T.
 */
package com.dorralia.tdgame.model;

import java.util.List;

public class RequestListResult<T> extends RequestResult<List<T>> {}
