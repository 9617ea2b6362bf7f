/*
 * Lists storage volume paths by calling StorageManager.getVolumeList through reflection, reading
 * each volume's path and logging each path to Analytics. Any failure is caught and printed, and
 * the paths gathered up to that point are returned, so the list may be empty or partial.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;

import com.music.player.app.MusicPlayerApplication;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class StorageUtils {
	public static ArrayList<String> getStoragePaths() {
		StorageManager storageManager = (StorageManager) MusicPlayerApplication.getContext().getSystemService(Context.STORAGE_SERVICE);
		ArrayList<String> storagePaths = new ArrayList<>();
		try {
			Method methodGetVolumeList = storageManager.getClass().getMethod("getVolumeList");
			Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
			Method methodGetPath;
			// Above Android 10 (API 29), getDirectory is used; it returns a File whose toString is
			// the path. Older releases use getPath.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
				methodGetPath = storageVolumeClazz.getMethod("getDirectory");
			} else {
				methodGetPath = storageVolumeClazz.getMethod("getPath");
			}
			Object result = methodGetVolumeList.invoke(storageManager);
			// The volume list arrives as an Object, so java.lang.reflect.Array reads its length
			// and elements. A null from an invoke makes toString throw, which ends the loop.
			for (int i=0, length = Array.getLength(result); i < length; i ++) {
				String path = methodGetPath.invoke(Array.get(result, i)).toString();
				Analytics.track("MediaScanPath", "getStorageData", "get storage path: " + path);
				storagePaths.add(path);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return storagePaths;
	}
}
