/*
 * Holds one static listener for option-selection events and forwards each tracked event to it.
 * When no listener is set, the event is dropped. Setting a new listener replaces the old one.
 */
package com.dorralia.tgengine.stats;

public class StatsManager {

  private static StatsOptionSelectedListener sOptionSelectListener;

  public static StatsOptionSelectedListener getOptionSelectListener() {
    return sOptionSelectListener;
  }

  public static void setOptionSelectListener(StatsOptionSelectedListener optionSelectListener) {
    sOptionSelectListener = optionSelectListener;
  }

  public static void trackOptionSelectedEvent(String optionId, int optionIndex) {
    if (sOptionSelectListener != null) {
      sOptionSelectListener.onOptionSelected(optionId, optionIndex);
    }
  }

}
