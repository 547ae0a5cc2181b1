/*
 * Named list type for ReceivedItemData, so Gson can parse a JSON array with a plain class token
 * instead of a generic type.
 */
package com.dorralia.tdgame.model.user;

import java.util.ArrayList;

public class ReceivedItemList extends ArrayList<ReceivedItemData>{
}
