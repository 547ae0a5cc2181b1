package com.dorralia.tdgame.db;

public class DbHelper {
}
