/*
 * Shared constants: factors for converting seconds to micro-, nano- and milliseconds, plus the two
 * play-mode labels.
 */
package com.dorralia.tgengine.modules;

public class Constant {
  public static final long USEC_PER_SEC = 1000000L;
  public static final long NSEC_PER_SEC = 1000000000L;
  public static final long MSEC_PER_SEC = 1000L;
  /**
   * These strings match the Multiscenes and Timeline case labels that the activities switch on.
   */
  public static final String GAME_MODE_MULTISCENE_SCENE = "Multiscenes";
  public static final String GAME_MODE_TIMELINE_SCENE = "Timeline";
}
