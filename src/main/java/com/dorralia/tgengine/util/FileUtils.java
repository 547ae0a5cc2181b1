/*
 * Reads text files into one String, either from the APK assets or from the game file directory set
 * in TGEngineConfigure. Each line is read with readLine and appended without its line terminator,
 * so "a\nb" comes back as "ab". Errors are logged only when debugging is on. The result is then
 * whatever was read up to the failure, or an empty string.
 */
package com.dorralia.tgengine.util;

import android.text.TextUtils;

import com.dorralia.tgengine.config.TGEngineConfigure;
import com.dorralia.tgengine.debug.TGDebug;
import com.dorralia.tgengine.resource.ResourceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

  public static String getStringFromAssets(String fileName) {
    StringBuilder builder = new StringBuilder("");
    InputStream is = null;
    BufferedReader bf = null;

    try {
      is = ResourceHelper.getAssets().open(fileName);
      bf = new BufferedReader(new InputStreamReader(is));
      String line;
      while ((line = bf.readLine()) != null) {
        builder.append(line);
      }
    } catch (Exception e) {
      if (TGDebug.LOG_ENABLED) {
        e.printStackTrace(System.err);
      }
    } finally {
      try {
        if (bf != null) {
          bf.close();
        }
        if (is != null) {
          is.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return builder.toString();
  }

  public static String getStringFromRelativePath(String relativePath) {
    String assetPattern = TGEngineConfigure.getGameFileDirPath();
    if (isAssertPath(assetPattern)) {
      return getStringFromAssets(relativePath);
    } else {
      StringBuffer stringBuffer =new StringBuffer("");
      BufferedReader bf = null;
      try {
        bf = new BufferedReader(new FileReader(new File(assetPattern,relativePath)));

        String line;
        while ((line = bf.readLine()) != null) {
          stringBuffer.append(line);
        }
      }catch (Exception e) {
        if (TGEngineConfigure.LOGGABLE) {
          e.printStackTrace(System.err);
        }
      } finally {
        if (bf != null) {
          try {
            bf.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      return stringBuffer.toString();
    }
  }

  /**
   * True for an empty path, so an unset game directory falls back to reading from assets.
   */
  private static boolean isAssertPath(String filePath) {
    return TextUtils.isEmpty(filePath) || filePath.startsWith("file:///android_asset");
  }
}
