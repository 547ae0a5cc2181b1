/*
 * Turns data files and JSON strings into model objects through one shared parser built once when
 * the class loads. Each file loader reads the text at a relative path via FileUtils and parses it
 * into a wrapper list model with getModelFromString. It then returns that wrapper's list, or null
 * when the text is empty or parsing yields nothing. toJson and fromJson use the same parser
 * directly, so values written and read here go through the same custom adapters.
 */
package com.dorralia.tgengine.vendor.model.helper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.util.FileUtils;
import com.dorralia.tgengine.util.JsonParser;
import com.dorralia.tgengine.vendor.model.config.SkinConfig;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.LocationModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;
import com.dorralia.tgengine.vendor.model.enumerator.GameDisplayType;
import com.dorralia.tgengine.vendor.model.enumerator.GamePlayMode;
import com.dorralia.tgengine.vendor.model.enumerator.GameTheme;
import com.dorralia.tgengine.vendor.model.list.AchieveListModel;
import com.dorralia.tgengine.vendor.model.list.GameListModel;
import com.dorralia.tgengine.vendor.model.list.LocationListModel;
import com.dorralia.tgengine.vendor.model.list.RoleListModel;
import com.dorralia.tgengine.vendor.model.list.SceneListModel;
import com.dorralia.tgengine.vendor.model.serializer.DateSerializer;
import com.dorralia.tgengine.vendor.model.serializer.DoubleSerializer;
import com.dorralia.tgengine.vendor.model.serializer.EnumGameDisplayTypeSerializer;
import com.dorralia.tgengine.vendor.model.serializer.EnumGamePlayModeSerializer;
import com.dorralia.tgengine.vendor.model.serializer.EnumGameThemeSerializer;
import com.dorralia.tgengine.vendor.model.serializer.FloatSerializer;
import com.dorralia.tgengine.vendor.model.serializer.IntSerializer;

import java.util.Date;
import java.util.List;

public class ModelsParser {
	/**
	 * Adapters for the three game enums, Date and the primitive float, double and int types are
	 * registered once here, so every parse and serialization in this class applies them.
	 */
	private static JsonParser sJsonParser = new JsonParser.Builder()
			.registerTypeAdapter(GameDisplayType.class, new EnumGameDisplayTypeSerializer())
			.registerTypeAdapter(GamePlayMode.class, new EnumGamePlayModeSerializer())
			.registerTypeAdapter(GameTheme.class, new EnumGameThemeSerializer())
			.registerTypeAdapter(Date.class, new DateSerializer())
			.registerTypeAdapter(float.class, new FloatSerializer())
			.registerTypeAdapter(double.class, new DoubleSerializer())
			.registerTypeAdapter(int.class, new IntSerializer())
			.create();

	@Nullable
	public static List<GameModel> getGameModelFromFile(final String relativePath) {
		List<GameModel> theData = null;
		// The text is parsed as the GameListModel wrapper and only its games list is returned; a
		// null wrapper leaves the result null, and the other loaders follow the same pattern with
		// their own wrapper types.
		GameListModel theListModel = getModelFromString(getStringFromFile(relativePath), GameListModel.class);
		if (theListModel != null) {
			theData = theListModel.getGames();
		}

		return theData;
	}

	@Nullable
	public static List<RoleModel> getRoleModelFromFile(final String relativePath) {
		List<RoleModel> theData = null;
		RoleListModel theListModel = getModelFromString(getStringFromFile(relativePath), RoleListModel.class);
		if (theListModel != null) {
			theData = theListModel.getRoles();
		}

		return theData;
	}

	@Nullable
	public static List<LocationModel> getLocationModelFromFile(final String relativePath) {
		List<LocationModel> theData = null;
		LocationListModel theListModel = getModelFromString(getStringFromFile(relativePath), LocationListModel.class);
		if (theListModel != null) {
			theData = theListModel.getLocations();
		}

		return theData;
	}

	@Nullable
	public static List<SceneModel> getSceneModelFromFile(final String relativePath) {
		List<SceneModel> theData = null;
		SceneListModel theListModel = getModelFromString(getStringFromFile(relativePath), SceneListModel.class);
		if (theListModel != null) {
			theData = theListModel.getScenes();
		}

		return theData;
	}

	@Nullable
	public static List<AchievementModel> getAchievementModelsFromFile(final String relativePath) {
		List<AchievementModel> theData = null;
		AchieveListModel theListModel = getModelFromString(getStringFromFile(relativePath), AchieveListModel.class);
		if (theListModel != null) {
			theData = theListModel.getAchievements();
		}

		return theData;
	}

	@Nullable
	public static SkinConfig getSkinConfigFromFile(final String relativePath){
		// Unlike the list loaders, the parsed config object is returned as it is, and it is null
		// when the file text is empty.
		SkinConfig theSkinConfig = getModelFromString(getStringFromFile(relativePath), SkinConfig.class);
		return theSkinConfig;
	}

	public static String toJson(Object model) {
		return sJsonParser.toJson(model);
	}

	/**
	 * No empty-string check happens here, unlike getModelFromString, so the input goes straight to
	 * the parser.
	 */
	public static <T> T fromJson(String json, Class<T> theClass) {
		return sJsonParser.parseFromJson(json, theClass);
	}

	@Nullable
	private static <T> List<T> getListOfModelFromString(String jsonString, Class<T> theClass) {
		List<T> theData = null;
		// Uses the same empty guard as getModelFromString, but the text is parsed as a list of
		// theClass elements.
		if (!TextUtils.isEmpty(jsonString)) {
			theData = sJsonParser.parseListfromJson(jsonString, theClass);
		}
		return theData;
	}

	@Nullable
	public static <T> T getModelFromString(String jsonString, Class<T> theClass) {
		T theData = null;
		// TextUtils.isEmpty is true for both null and "", so a missing or empty file text returns
		// null without reaching the parser.
		if (!TextUtils.isEmpty(jsonString)) {
			theData = sJsonParser.parseFromJson(jsonString, theClass);
		}
		return theData;
	}

	private static String getStringFromFile(final String relativePath) {
		// Path resolution is left to FileUtils, and whatever string it returns, including null or
		// empty, flows into the empty check of getModelFromString.
		return FileUtils.getStringFromRelativePath(relativePath);
	}

}
