/*
 * Callback that StatsManager calls with the selected option's id and index.
 */
package com.dorralia.tgengine.stats;

public interface StatsOptionSelectedListener {

  void onOptionSelected(String optionId, int optionIndex);

}
