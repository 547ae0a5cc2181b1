package com.dorralia.tgengine.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.config.TGEngineConfigure;
import com.dorralia.tgengine.resource.ResourceHelper;
import com.dorralia.tgengine.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Time Gone Engine 时间穿梭引擎 <br/>
 * 游戏图片资源 Manager<br/>
 * <p/>
 * 
 */
public class GameImageManager {

	/**
	 * A saved game directory that begins with this prefix sends every lookup to assets instead of
	 * the file system.
	 */
	public static final String ASSETS_FILE = "file:///android_asset/";

	private static final String NinePatchSuffix = ".9.png";

	private static final String PngSuffix = ".png";

	private static final String JpgSuffix = ".jpg";

	/**
	 * 获取图片
	 * 
	 * @param folderName
	 * @param imageName
	 * @return
	 */
	public static Bitmap getImageByName(String folderName, String imageName) {
		return getImageByName(folderName, imageName, false);
	}

	/**
	 * 获取图片
	 * 
	 * @param folderName
	 * @param imageName
	 * @param forceUseAssets
	 *            是否强制使用 Assets
	 * @return
	 */
	@Nullable
	public static Bitmap getImageByName(String folderName, String imageName, boolean forceUseAssets) {
		LogUtil.d("Get Image By Name");

		Bitmap bitmap = null;
		// An empty folder or image name returns null without any lookup; an undecodable stream
		// also leaves the bitmap null.
		if (!TextUtils.isEmpty(folderName) && !TextUtils.isEmpty(imageName)) {
			// 首先根据名字尝试读取图片流
			InputStream inputStream = getImageInputStreamByName(folderName, imageName, forceUseAssets);

			if (inputStream != null) {
				try {
					bitmap = BitmapFactory.decodeStream(inputStream);
				} finally {
					try {
						inputStream.close();
					} catch (IOException e) {
						if (TGEngineConfigure.LOGGABLE) {
							e.printStackTrace(System.err);
						}
					}
				}
			}
		}

		return bitmap;
	}

	/**
	 * 根据名字获取 图片的输入流
	 * 
	 * @param imageName
	 * @param forceUseAssets
	 *            是否强制使用 Assets
	 * @return
	 */
	@Nullable
	private static InputStream getImageInputStreamByName(String folderName, String imageName, boolean forceUseAssets) {
		InputStream inputStream = null;
		if (!TextUtils.isEmpty(folderName) && !TextUtils.isEmpty(imageName)) {
			// 图片名字不包含后缀名
			if (!imageName.endsWith(NinePatchSuffix) && !imageName.endsWith(PngSuffix)
					&& !imageName.endsWith(JpgSuffix)) {
				// 尝试拼接各种后缀名,优先尝试 ".9.png", 然后 ".png", 然后 ".jpg"

				inputStream = getImageInputStream(folderName, String.format("%s%s", imageName, NinePatchSuffix),
						forceUseAssets);
				if (inputStream == null) {
					inputStream = getImageInputStream(folderName, String.format("%s%s", imageName, PngSuffix),
							forceUseAssets);
				}
				if (inputStream == null) {
					inputStream = getImageInputStream(folderName, String.format("%s%s", imageName, JpgSuffix),
							forceUseAssets);
				}
			}

			// 如果尝试全部失败,则尝试读取原始的名字
			if (inputStream == null) {
				inputStream = getImageInputStream(folderName, imageName, forceUseAssets);
			}
		}

		return inputStream;
	}

	private static InputStream getImageInputStream(String folderName, String imageFullName, boolean forceUseAssets) {
		InputStream inputStream = null;
		String gameFileDirPath = TGEngineConfigure.getGameFileDirPath();

		// A missing file is caught and yields null, which makes the caller move on to the next
		// suffix.
		if (TextUtils.isEmpty(gameFileDirPath) || gameFileDirPath.startsWith(ASSETS_FILE) || forceUseAssets) {
			try {
				// In asset mode folderName is not used, so "hero.png" is opened at the assets
				// root, not under the folder.
				inputStream = ResourceHelper.getAssets().open(imageFullName);
			} catch (IOException e) {
				if (TGEngineConfigure.LOGGABLE) {
					e.printStackTrace(System.err);
				}
			}
		} else {
			// For example, directory "/sdcard/game", folder "ch1" and file "hero.png" give
			// "/sdcard/game/ch1/img/android/hero.png".
			String path = String.format("%s/%s/img/android/%s", TGEngineConfigure.getGameFileDirPath(), folderName,
					imageFullName);

			try {
				inputStream = new FileInputStream(new File(path));
			} catch (FileNotFoundException e) {
				if (TGEngineConfigure.LOGGABLE) {
					e.printStackTrace(System.err);
				}
			}
		}

		return inputStream;
	}
}
