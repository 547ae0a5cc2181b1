/*
 * Marker type with no members, implemented by most timeline item view models here as their common
 * type.
 */
package com.dorralia.tgengine.modules.timeline.viewmodel;

public interface BaseViewModel {
}
