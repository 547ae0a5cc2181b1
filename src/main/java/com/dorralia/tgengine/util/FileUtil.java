/*
 * Saves one object to a file and reads it back as a List with Java serialization, and deletes
 * files. I/O and class-loading failures are printed to stderr and never thrown. The caller sees
 * them only as a false result or a null list.
 */
package com.dorralia.tgengine.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class FileUtil {
    /**
     * Returns true only when writeObject finished without an IOException. A null object or an
     * empty path returns false without creating a file. An existing file at the path is truncated
     * and overwritten.
     */
    public static boolean writeObjectToFile(Object obj, String absolutePath) {
        boolean result = false;
        if (obj!=null && !TextUtils.isEmpty(absolutePath)) {
            FileOutputStream fileStream = null;
            ObjectOutputStream outputStream = null;
            try {
                fileStream = new FileOutputStream(new File(absolutePath));
                outputStream = new ObjectOutputStream(fileStream);
                outputStream.writeObject(obj);

                result = true;
            }catch (IOException e) {
                e.printStackTrace(System.err);
            }finally {
                // The object stream is closed first and then the file stream, each in its own try,
                // so a failure closing one still lets the other close.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace(System.err);
                    }
                }
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    }catch (IOException e) {
                        e.printStackTrace(System.err);
                    }
                }
            }
        }
        return result;
    }

    @SuppressWarnings({"resource", "unchecked"})
    public static <T> List<T> readObjectsFromFile(String absolutePath, Class<T> clazz) {
        List<T> list = null;
        if(!TextUtils.isEmpty(absolutePath)) {
            FileInputStream fileIn = null;
            ObjectInputStream in = null;
            try {
                fileIn = new FileInputStream(absolutePath);
                in = new ObjectInputStream(fileIn);
                Object obj = in.readObject();
                if( obj!=null ) {
                    // The cast is unchecked: at runtime it checks only that the object is a List.
                    // A non-List object throws a ClassCastException that these catches do not
                    // handle, and the element type is never checked.
                    list = (List<T>)obj;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace(System.err);
            } catch (IOException e) {
                e.printStackTrace(System.err);
            } catch (ClassNotFoundException e) {
                e.printStackTrace(System.err );
            }finally {
                if(in!=null){
                    try{
                        in.close();
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                }
                if(fileIn!=null){
                    try{
                        fileIn.close();
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return list;
    }

    public static void deleteFile(String path) {
        // The boolean result of delete is ignored, so a missing file or a failed delete is silent.
        File file = new File(path);
        // The file is removed from disk right away.
        file.delete();
    }
}
