/*
 * Intent extra keys that the activities use to pass a game id, restart flag, snapshot name or list
 * position.
 */
package com.dorralia.tgengine.modules;

public class IntentArgs {

  public static final String ARG_GAME_ID = "arg_game_id";
  public static final String ARG_RESTART = "arg_restart";
  public static final String ARG_SNAPSHOT_NAME = "arg_snapshotName";
  public static final String ARG_INDEX = "arg_index";
}
