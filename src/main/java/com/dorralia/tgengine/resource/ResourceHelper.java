/*
 * Holds the Application context and gives access to strings, assets, resources and images by name.
 * getDrawable looks first in an in-memory LRU cache keyed by running game id and image name. On a
 * miss it loads the bitmap through GameImageManager, builds a nine-patch-aware Drawable and caches
 * it. If that fails it falls back to a drawable resource bundled with the app. Every accessor that
 * reads sContext needs onAttachToApplication to have run first and throws IllegalStateException
 * otherwise.
 */
package com.dorralia.tgengine.resource;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.dorralia.tgengine.manager.GameImageManager;
import com.dorralia.tgengine.util.Analysis;
import com.dorralia.tgengine.util.LogUtil;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import ua.anatolii.graphics.ninepatch.NinePatchChunk;

/**
 * 资源相关服务的工具类。
 */
public class ResourceHelper {

  /**
   * Set once by onAttachToApplication. Every method that needs a context reads it from here.
   */
  private static Context sContext;

  /**
   * sizeOf is overridden to count the pixel bytes of each drawable, so this limit is
   * 10 * 1024 * 1024 bytes.
   */
  static LruCache<String, Drawable> sDrawableLruCache = new LruCache<String, Drawable>(10 * 1024 * 1024) {
    @Override
    protected int sizeOf(String key, Drawable value) {
      // For a bitmap-backed drawable the real pixel bytes count, for example 100 × 50 ARGB_8888
      // gives 20000.
      if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
        return ((BitmapDrawable) value).getBitmap().getByteCount();
      }
      // Other drawables are estimated at 4 bytes per intrinsic pixel and never counted below 1.
      return Math.max(1, value.getIntrinsicWidth() * value.getIntrinsicHeight() * 4);
    }
  };

  /**
   * Must run before any other accessor here. An Application context lives as long as the process.
   */
  public static void onAttachToApplication(Application application) {
    sContext = application;
  }

  /**
   * Throws instead of returning null, so callers never have to check the result.
   */
  public static Context getContext() {
    if (sContext == null) {
      throw new IllegalStateException("ResourceHelper have not attach to an application, please call TGEngine.onAttachToApplication() first.");
    }
    return sContext;
  }

  public static String getString(@StringRes int resId) {
    if (sContext == null) {
      throw new IllegalStateException("ResourceHelper have not attach to an application, please call TGEngine.onAttachToApplication() first.");
    }
    return sContext.getString(resId);
  }

  public static AssetManager getAssets() {
    if (sContext == null) {
      throw new IllegalStateException("ResourceHelper have not attach to an application, please call TGEngine.onAttachToApplication() first.");
    }
    return sContext.getAssets();
  }

  public static Resources getResource() {
    if (sContext == null) {
      throw new IllegalStateException("ResourceHelper have not attach to an application, please call TGEngine.onAttachToApplication() first.");
    }
    return sContext.getResources();
  }

  /**
   * 根据名字来获取资源图片，优先从当前游戏的图片资源中查找。
   *
   * @param drawableName 目标图片文件名称
   * @return 目标图片资源（可能为空）
   */
  @Nullable
  public static Drawable getDrawable(String drawableName, boolean isType) {
    // Lookup order is game cache, then game storage, then app resources. An empty name returns
    // null at once. With no running game the game id is empty and only the app resources are
    // searched.
    Drawable drawable = null;
    if (!TextUtils.isEmpty(drawableName)) {
      //优先试图从当前游戏资源目录下进行获取
      String gameId = getGameId();
      if (!TextUtils.isEmpty(gameId)) {
        // Keys are scoped per game, for example game "g1" and name "bg" give "g1_bg", so two games
        // with an image of the same name do not share a cache entry.
        String drawbleCacheKey = String.format("%s_%s", gameId, drawableName);
        drawable = sDrawableLruCache.get(drawbleCacheKey);
        // Cache miss: the bitmap is loaded from storage, timed with Analysis, and only a non-null
        // bitmap is turned into a drawable.
        if (drawable == null) {
          LogUtil.d("Cache Invalid!!! " + drawbleCacheKey);

          //尝试从存储或缓存中获取图片
          long step1Time = System.currentTimeMillis();
          Bitmap bitmap = GameImageManager.getImageByName(gameId, drawableName, isType);
          Analysis.logTimeConsumed("ResourceHelper#getDrawable() get bitmap from storage or cache", step1Time);

          long step2Time = System.currentTimeMillis();
          if (bitmap != null) {
            //根据 Bitmap 动态创建 Drawable
            drawable = NinePatchChunk.createDrawable(getContext(), bitmap, drawableName);
            // Stored under the same game-scoped key, so the next lookup for this game and name
            // skips loading and drawable creation.
            sDrawableLruCache.put(drawbleCacheKey, drawable);
            Analysis.logTimeConsumed("ResourceHelper#getDrawable() create drawable for bitmap", step2Time);
          }
        }
      }

      //获取来自编译时的预设资源
      if (drawable == null) {
        // getIdentifier returns 0 when no drawable resource has this name, and then null is
        // returned.
        int rawResId = getResource().getIdentifier(drawableName, "drawable", sContext.getPackageName());
        if (rawResId > 0) {
          drawable = ContextCompat.getDrawable(sContext, rawResId);
        }
      }
    }
    return drawable;
  }

  /**
   * 根据名字来获取资源图片，优先从当前游戏的图片资源中查找。
   *
   * @param bitmapName 目标图片文件名称
   * @return 目标位图资源
   */
  @Nullable
  public static Bitmap getBitmap(String bitmapName, boolean isType) {
    // Same lookup as getDrawable, then converted to a Bitmap. Null when no image is found.
    return drawable2Bitmap(getDrawable(bitmapName, isType));
  }

  /**
   * A BitmapDrawable hands back its own bitmap without copying. A NinePatchDrawable is drawn into
   * a new bitmap at its intrinsic size. Any other drawable type gives null.
   */
  @Nullable
  private static Bitmap drawable2Bitmap(Drawable drawable) {
    Bitmap bitmap = null;
    if (drawable != null) {
      if (drawable instanceof BitmapDrawable) {
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
        bitmap = bitmapDrawable.getBitmap();
      } else if (drawable instanceof NinePatchDrawable) {
        // Opaque drawables use RGB_565 at 2 bytes per pixel. Anything with transparency keeps
        // ARGB_8888 so the alpha channel survives.
        @SuppressWarnings("UnusedAssignment")
        Bitmap.Config bitmapConfig = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        bitmap = Bitmap.createBitmap(w, h,bitmapConfig);
        Canvas canvas = new Canvas(bitmap);

        // Without bounds the drawable would draw into an empty rectangle, so the bounds are set to
        // the full bitmap size.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
      }
    }
    return bitmap;
  }

  /**
   * Empty string when no game is running, which makes getDrawable skip the per-game cache and
   * storage.
   */
  private static String getGameId() {
    GameModel runningGameModel = GameLauncher.getInstance().getRunningGameModel();
    return runningGameModel == null ? "" : runningGameModel.getObjectId();
  }

}
