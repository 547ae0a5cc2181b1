/*
 * Lists the three styles a timeline text item can take: Unknown, Normal and Ending.
 */
package com.dorralia.tgengine.modules.timeline.viewmodel.emuerator;

public enum TimelineTextItemStyle {
    Unknown,
    Normal,
    Ending,
}
