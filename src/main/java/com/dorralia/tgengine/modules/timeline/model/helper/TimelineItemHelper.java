/*
 * Classifies timeline items by style and converts them to and from JSON. Every isXItem check
 * requires both the item's style field and its exact runtime class to match, so an item whose
 * style and class disagree matches no check. itemStyleWithTimelineItem runs these checks one after
 * another and returns Unknown when none matches. Serialization in both directions goes through one
 * shared static parser.
 */
package com.dorralia.tgengine.modules.timeline.model.helper;

import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineAnimatingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineDialogItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineEndingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineHeaderItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineInputItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineLoadingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineMonitorItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineOptionsItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineSleepingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;
import com.dorralia.tgengine.modules.timeline.model.pojo.serializer.TimelineItenStyleSerializer;
import com.dorralia.tgengine.util.JsonParser;
import com.dorralia.tgengine.vendor.model.enumerator.GameDisplayType;
import com.dorralia.tgengine.vendor.model.enumerator.GamePlayMode;
import com.dorralia.tgengine.vendor.model.enumerator.GameTheme;
import com.dorralia.tgengine.vendor.model.serializer.DateSerializer;
import com.dorralia.tgengine.vendor.model.serializer.EnumGameDisplayTypeSerializer;
import com.dorralia.tgengine.vendor.model.serializer.EnumGamePlayModeSerializer;
import com.dorralia.tgengine.vendor.model.serializer.EnumGameThemeSerializer;

import java.util.Date;

public class TimelineItemHelper {

	/**
	 * Custom adapters are registered for the three game enums, Date and TimelineItemStyle, so
	 * fields of these types use these serializers in both toJson and fromJson.
	 */
	private static final JsonParser sJsonParser = new JsonParser.Builder()
			.registerTypeAdapter(GameDisplayType.class,
					new EnumGameDisplayTypeSerializer())
			.registerTypeAdapter(GamePlayMode.class,
					new EnumGamePlayModeSerializer())
			.registerTypeAdapter(GameTheme.class,
					new EnumGameThemeSerializer())
			.registerTypeAdapter(Date.class, new DateSerializer())
			.registerTypeAdapter(TimelineItemStyle.class,
					new TimelineItenStyleSerializer()).create();

	/**
	 * 检查当前时间轴对象是否是TimelineHeaderItem
	 * 
	 * @param item
	 */
	public static boolean isHeaderItem(TimelineItem item) {
		return isStyleOfItem(item, TimelineItemStyle.Header,
				TimelineHeaderItem.class);
	}

	/**
	 * 检查当前时间轴对象是否是TimelineDialogItem
	 * 
	 * @param item
	 */
	public static boolean isDialogItem(TimelineItem item) {
		return isStyleOfItem(item, TimelineItemStyle.Dialog,
				TimelineDialogItem.class);
	}

	/**
	 * 检查当前时间轴对象是否是TimelineInputItem
	 * 
	 * @param item
	 */
	public static boolean isInputItem(TimelineItem item) {
		return isStyleOfItem(item, TimelineItemStyle.Input,
				TimelineInputItem.class);
	}

	/**
	 * 检查当前时间轴对象是否是TimelineOptionsItem
	 * 
	 * @param item
	 */
	public static boolean isOptionsItem(TimelineItem item) {
		return isStyleOfItem(item, TimelineItemStyle.Options,
				TimelineOptionsItem.class);
	}

	/**
	 * 检查当前时间轴对象是否是TimelineLoadingItem
	 * 
	 * @param item
	 */
	public static boolean isLoadingItem(TimelineItem item) {
		return isStyleOfItem(item, TimelineItemStyle.Loading,
				TimelineLoadingItem.class);
	}

	/**
	 * 检查当前时间轴对象是否是TimelineAnimatingItem
	 * 
	 * @param item
	 */
	public static boolean isAnimatingItem(TimelineItem item) {
		return isStyleOfItem(item, TimelineItemStyle.Animating,
				TimelineAnimatingItem.class);
	}

	/**
	 * 检查当前时间轴对象是否是TimelineSleepingItem
	 * 
	 * @param item
	 */
	public static boolean isSleepingItem(TimelineItem item) {
		return isStyleOfItem(item, TimelineItemStyle.Sleeping,
				TimelineSleepingItem.class);
	}

	/**
	 * 检查当前时间轴对象是否是TimelineEndingItem
	 * 
	 * @param item
	 */
	public static boolean isEndingItem(TimelineItem item) {
		return isStyleOfItem(item, TimelineItemStyle.Ending,
				TimelineEndingItem.class);
	}

	/**
	 * 检查当前时间轴对象是否是TimelineMonitorItem
	 * 
	 * @param item
	 */
	public static boolean isMonitorItem(TimelineItem item) {
		return isStyleOfItem(item, TimelineItemStyle.Monitor,
				TimelineMonitorItem.class);
	}

	/**
	 * 根据传入的Timeline Item 对象返回Item的样式
	 * 
	 * @param item
	 */
	public static TimelineItemStyle itemStyleWithTimelineItem(TimelineItem item) {
		// A style field holds a single value, so at most one check can succeed. Example: a
		// TimelineSleepingItem whose style is Dialog fails the Dialog check on its class and the
		// Sleeping check on its style, so the result is Unknown. A null item also gives Unknown.
		return isHeaderItem(item) ? TimelineItemStyle.Header
				: isDialogItem(item) ? TimelineItemStyle.Dialog
						: isInputItem(item) ? TimelineItemStyle.Input
								: isOptionsItem(item) ? TimelineItemStyle.Options
										: isLoadingItem(item) ? TimelineItemStyle.Loading
												: isAnimatingItem(item) ? TimelineItemStyle.Animating
														: isSleepingItem(item) ? TimelineItemStyle.Sleeping
																: isEndingItem(item) ? TimelineItemStyle.Ending
																		: isMonitorItem(item) ? TimelineItemStyle.Monitor
																				: TimelineItemStyle.Unknown;
	}

	/**
	 * 转换TimelineItem为Json格式
	 * 
	 * @param item
	 */
	public static String toJson(TimelineItem item) {
		// The whole item, including subclass fields, is written through the shared parser with its
		// registered adapters.
		return sJsonParser.toJson(item);
	}

	/**
	 * 反序列化Json到TimelineItem
	 * 
	 * @param json
	 * @param clazz
	 */
	public static TimelineItem fromJson(String json, Class<? extends TimelineItem> clazz){
		// The caller chooses the concrete subclass to build, because the method receives no other
		// type information with the JSON.
		return sJsonParser.parseFromJson(json, clazz);
	}
	
	private static boolean isStyleOfItem(TimelineItem item,
			TimelineItemStyle style, Class clazz) {
		// equals is used instead of instanceof, so a subclass of the expected class does not
		// match; a null item gives false.
		return item != null && item.getStyle() == style
				&& item.getClass().equals(clazz);
	}

}
