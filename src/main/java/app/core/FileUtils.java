/*
 * Static file-system helpers for the app. They test whether a directory is writable by creating
 * and deleting a dot-prefixed file and subdirectory, measure free space and directory size, and
 * choose a cache directory. They also delete files or whole trees, guess a stream's charset from
 * its first bytes, and parse paths for names, extensions and the spf naming scheme. The spf checks
 * build on each other: getFileExtension and getFileNameWithoutExtension feed isSpfPath and
 * isSpfExtension, and isSpfAny combines those two. getParentName, isSupportedSpf and
 * isSupportedName pass the ids they extract to MetadataLoader.isSupported. Several methods catch
 * failures and fall back to an empty, false or zero result.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FileUtils {
    /**
     * 判断目录是否可写
     *
     * @param dir 目录
     * @return 是否可写
     */
    public static boolean isDirectoryWritable(File dir) {
        boolean res = false;
        if (dir != null && dir.exists()) {
            // The timestamp plus a random long gives a name unlikely to match an existing entry,
            // which matters because createEmptyFile rejects existing paths. The leading dot marks
            // the probe file as hidden.
            String fileName = "." + System.currentTimeMillis() + "_" + new Random().nextLong();
            File file = new File(dir, fileName);
            boolean contentWritable = false;
            try {
                // If creation throws IOException, contentWritable stays false and the deletion
                // step below is skipped.
                createEmptyFile(file);
                contentWritable = true;
            } catch (IOException ignored) {
            }
            boolean deleteFile = false;
            if (contentWritable) {
                deleteFile = file.delete();
            }
            boolean directoryWritable = false;
            // The second probe tests creating a subdirectory. Its name uses only the timestamp, so
            // if mkdir fails because such an entry exists, directoryWritable stays false.
            fileName = "." + System.currentTimeMillis();
            file = new File(dir, fileName);
            boolean mk = file.mkdir();
            if (mk) {
                directoryWritable = file.delete();
            }
            // All three checks must pass: writing a file, deleting it, and creating and removing a
            // subdirectory. A null or missing directory gives false.
            res = contentWritable && deleteFile && directoryWritable;
        }
        return res;
    }

    /**
     * 创建空文件
     *
     * @param file 文件
     * @throws IOException 异常
     */
    public static void createEmptyFile(File file) throws IOException {
        if (file == null) {
            throw new IllegalArgumentException("file is null");
        }

        if (file.exists()) {
            throw new IllegalArgumentException("file already exists");
        }

        if (file.isDirectory()) {
            throw new IllegalArgumentException("file is directory");
        }

        // Opening a FileOutputStream creates the zero-length file, and closing it at once releases
        // the descriptor. A missing parent directory surfaces as an IOException.
        FileOutputStream out = new FileOutputStream(file);
        out.close();
    }

    public static void deleteFile(String filePath) {
        // Null or empty paths are ignored; any other path is deleted through delete and
        // renameAndDelete.
        if (!TextUtils.isEmpty(filePath)) {
            delete(new File(filePath));
        }
    }

    /**
     * 删除文件或文件夹
     *
     * @param file 文件
     */
    private static void renameAndDelete(File file) {
        if (file != null && file.exists()) {
            final File to = new File(file.getPath() + System.currentTimeMillis());
            if (file.renameTo(to)) {
                file = to;
            }
            if (file.isDirectory()) {
                // Directories go to deleteDirectoryContents, which removes the whole tree
                // including the directory itself.
                deleteDirectoryContents(file);
            } else {
                file.delete();
            }
        }
    }

    public static boolean exists2(String path) {
        // Null or empty paths give false without building a File.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * 获取文件的可用磁盘空间
     *
     * @param path 文件路径
     * @return 可用空间的字节数
     */
    public static long getAvailableSpace(String path) {
        long size = 0;

        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    StatFs fs = new StatFs(path);
                    // Free bytes available to the app are block size times available block count;
                    // for example, 4096-byte blocks with 1000 free give 4,096,000. An empty or
                    // missing path, or any exception from StatFs, gives 0.
                    size = fs.getBlockSizeLong() * fs.getAvailableBlocksLong();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String detectCharset(InputStream is) {
        String charset = "UTF-8";
        // mark(3) lets reset rewind to the start after up to three bytes are read, so the caller
        // can read the whole stream again; this needs a stream that supports mark.
        is.mark(3);
        byte[] bytes = new byte[3];
        try {
            // An empty stream returns the UTF-8 default immediately. A short read of one or two
            // bytes leaves the rest of the buffer at zero, and those zeros take part in the
            // comparisons below.
            if (is.read(bytes, 0, 3) == -1) {
                return charset;
            }
            // The leading bytes are compared against fixed patterns in order, and the first match
            // picks the charset. With no match, or after a read error, the result stays UTF-8.
            if (bytes[0] == -1 && bytes[1] == -2) {
                charset = "UTF-16LE";
            } else if (bytes[0] == -2 && bytes[1] == -1) {
                charset = "UTF-16BE";
            } else if (bytes[0] == -17 && bytes[1] == -69 && bytes[2] == -65) {
                charset = "UTF-8";
            } else if (bytes[0] == 10 && bytes[1] == 91 && bytes[2] == 48) {
                charset = "UTF-8";
            } else if (bytes[0] == 13 && bytes[1] == 10 && bytes[2] == 91) {
                charset = "GBK";
            } else if (bytes[0] == 91 && bytes[1] == 84 && bytes[2] == 73) {
                charset = "windows-1251";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            is.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return charset;
    }

    public static String getFileExtensionUpper(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        } else {
            int pos = filePath.lastIndexOf(".");
            // Returns the text after the last dot, upper-cased and without the dot, so
            // "a/song.mid" gives "MID". No dot, or a trailing dot, gives an empty string. A dot in
            // a directory name also counts: "dir.v2/file" gives "V2/FILE".
            return pos >= 0 && pos < filePath.length() - 1 ? filePath.substring(pos + 1).toUpperCase() : "";
        }
    }

    public static String getFileExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        } else {
            int pos = filePath.lastIndexOf(".");
            // Same rule as getFileExtensionUpper, but the dot and the original case are kept:
            // "x.Spf" gives ".Spf".
            return pos >= 0 && pos < filePath.length() - 1 ? filePath.substring(pos) : "";
        }
    }

    /**
     * 从文件名中获取文件名称
     *
     * @param filePath 文件路径
     * @return 文件名称
     */
    public static String getFileName(String filePath) {
        String fileName = filePath;
        // One trailing slash is stripped, then only the text after the last slash is kept, so
        // "/music/a.mid/" gives "a.mid". A slash at index 0 is not cut, so "/a.mid" comes back
        // unchanged. A null path throws NullPointerException.
        if (fileName.endsWith("/")) {
            fileName = fileName.substring(0, fileName.length() - 1);
        }

        int slashIndex = fileName.lastIndexOf("/");
        if (slashIndex > 0 && slashIndex < fileName.length() - 1) {
            fileName = fileName.substring(slashIndex + 1);
        }
        return fileName;
    }

    /**
     * 从文件路径中获取不带扩展名的文件名称
     *
     * @param filePath 文件路径
     * @return 文件名称
     */
    public static String getFileNameWithoutExtension(String filePath) {
        String name = getFileName(filePath);
        if (name != null && name.length() > 0) {
            int dot = name.lastIndexOf('.');
            // The dot must come after index 0, so a dot-file such as ".nomedia" keeps its full
            // name, while "song.mid.spf" becomes "song.mid".
            if (dot > 0) {
                name = name.substring(0, dot);
            }
        }
        return name;
    }

    /**
     * 获取文件路径
     *
     * @param context 设备上下文
     * @param data    Intent
     * @return 文件路径
     */
    public static String getPathFromUri(Context context, Intent data) {
        // Queries the content resolver for the MediaStore DATA column of the intent's URI and
        // reads the first row. The result is null when the context, intent or URI is null, when
        // the cursor is null, or when anything in the query throws. Any cursor that was opened is
        // closed in the finally block.
        if (context != null && data != null && data.getData() != null) {
            String imagePath = null;
            Cursor cursor = null;
            try {
                Uri mImageUri = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(mImageUri, filePathColumns,
                        null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                    imagePath = cursor.getString(columnIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return imagePath;
        }
        return null;
    }

    /**
     * 获取目录大小
     *
     * @param path 路径
     * @return 大小
     */
    public static long getDirectorySize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        long dirSize = 0;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                return 0;
            }
            // Sums File.length recursively and includes each directory's own length value, so
            // directory entries count as well as file bytes. An unlistable directory contributes
            // only its own length.
            dirSize = dir.length();
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                if (children != null) {
                    for (File file : children) {
                        dirSize += getDirectorySize(file.getAbsolutePath());
                    }
                }
            }
        } catch (StackOverflowError e) {
            e.printStackTrace();
            return 0;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return 0;
        }
        return dirSize;
    }

    public static File getCacheDirectory(Context context) {
        File externalCacheDir = null;
        try {
            boolean mounted = DeviceInfo2.isExternalStorageMounted();
            if (mounted) {
                externalCacheDir = context.getExternalCacheDir();
            }
        } catch (Exception e) {
            AppLog.reportCaught(e);
        }
        // The external cache wins only when storage is mounted, the directory passes
        // isDirectoryWritable and it has strictly more free bytes than the internal cache. For
        // example, 500 MB external against 800 MB internal returns the internal one, and equal
        // space also returns the internal one.
        if (externalCacheDir != null && isDirectoryWritable(externalCacheDir)) {
            long availableSpace = getAvailableSpace(externalCacheDir.getAbsolutePath());
            long spaceInternal = getAvailableSpace(context.getCacheDir().getAbsolutePath());
            if (availableSpace > spaceInternal) {
                return externalCacheDir;
            }
        }
        return context.getCacheDir();
    }

    /**
     * 获取父级名称
     *
     * @param dsPath 文件路径
     * @return 父级名称
     */
    public static String getParentName(String dsPath) {
        if (TextUtils.isEmpty(dsPath)) {
            return "";
        }

        // Only spf-style paths are parsed. The path is split on every dot and the second-to-last
        // piece is returned when there are at least three pieces: "song.mid.spf" gives "mid",
        // while "song.spf" gives an empty string.
        if (!isSpfAny(dsPath)) {
            return "";
        }

        String[] splits = dsPath.split("\\.");
        return splits.length > 2 ? splits[splits.length - 2] : "";
    }

    /**
     * 去掉最后一个扩展名后是否是spf格式的文件
     *
     * @param filePath 文件路径
     * @return 是否是spf格式的文件
     */
    public static boolean isSpfPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            // Drops the last extension from the file name and checks whether what remains ends in
            // .spf: "a.spf.mid" gives true and "a.spf" gives false.
            return ".spf".equalsIgnoreCase(getFileExtension(getFileNameWithoutExtension(filePath)));
        }
    }

    /**
     * 判断文件的父文件夹中是否有隐藏文件夹
     *
     * @param file 文件
     * @return 是否有隐藏文件夹
     */
    public static boolean hasHiddenParent(File file) {
        if (file == null) {
            return false;
        }

        File tmp = file.getParentFile();
        while (tmp != null) {
            // The walk stops at paths that split into three or fewer pieces. "/storage/emulated"
            // splits into "", "storage" and "emulated", so it ends the walk and only deeper
            // ancestors are tested with isHidden.
            if (tmp.getPath().split(File.separator).length <= 3) {
                break;
            }
            if (tmp.isHidden()) {
                return true;
            }
            tmp = tmp.getParentFile();
        }
        return false;
    }

    public static boolean makeDirs(String path) {
        final File fd = new File(path);
        // mkdirs returns true only when it created something, so an existing directory also gives
        // false.
        return fd.mkdirs();
    }

    /**
     * 删除文件夹及其中所有文件
     *
     * @param directory 文件夹
     */
    private static void deleteDirectoryContents(File directory) {
        if (directory == null) {
            return;
        }
        if (directory.exists()) {
            // Breadth-first pass: the list grows while it is being iterated, collecting every
            // subdirectory and deleting plain files as they are found.
            List<File> files = new ArrayList<>();
            files.add(directory);
            for (int i = 0; i < files.size(); ++i) {
                File[] children = files.get(i).listFiles();
                if (children != null && children.length != 0) {
                    for (File child : children) {
                        if (child.isDirectory()) {
                            files.add(child);
                        } else {
                            child.delete();
                        }
                    }
                }
            }
            // Directories are deleted in reverse discovery order, so each child directory is
            // removed before its parent, which must be empty before it can be deleted.
            for (int i = files.size() - 1; i >= 0; --i) {
                files.get(i).delete();
            }
        }
    }

    public static String stripSpfSuffix(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return filename;
        }
        // A trailing ".spf" is removed only when its first occurrence is also the suffix and is
        // not at index 0. So "a.spf" gives "a", while ".spf" and "a.spf.spf" stay unchanged; the
        // match is case-sensitive.
        int pos = filename.indexOf(".spf");
        if (pos < 1 || pos != filename.length() - 4) {
            return filename;
        }
        return filename.substring(0, pos);
    }

    public static String sanitizeFileName(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return filename;
        }
        String filenamePattern = "[\\\\`~!@#$%^／&*+=|{}':;,<>/?！￥…—‘；：”“’。，、？\"]";
        // Every character in the class becomes a hyphen: slashes, backslashes, and ASCII and
        // full-width punctuation. Surrounding whitespace is then trimmed, so "a/b?.txt" gives
        // "a-b-.txt".
        return filename.replaceAll(filenamePattern, "-").trim();
    }

    public static void delete(File file) {
        renameAndDelete(file);
    }

    /**
     * 是否是受支持的spf文件
     *
     * @param filePath 文件路径
     * @return 是否是受支持的spf文件
     */
    public static boolean isSupportedSpf(String filePath) {
        // The path must have spf before its last extension; the upper-cased last extension is then
        // checked, so "a.spf.mid" asks MetadataLoader about "MID".
        boolean isSpfFile = isSpfPath(filePath);
        if (!isSpfFile) {
            return false;
        }
        String playId = getFileExtensionUpper(filePath);
        return MetadataLoader.isSupported(playId);
    }

    public static void setFilePermissions(String path, int mode) {
        // The hidden android.os.FileUtils.setPermissions(path, mode, uid, gid); -1 keeps the owner.
        try {
            // ReflectiveOperationException covers a missing class or method, and also an exception
            // thrown inside setPermissions, which arrives wrapped as InvocationTargetException.
            Class.forName("android.os.FileUtils").getMethod("setPermissions", String.class, int.class, int.class, int.class)
                    .invoke(null, path, mode, -1, -1);
        } catch (ReflectiveOperationException e) {
            AppLog.reportCaught(e);
        }
    }

    public static boolean isContentUri(Uri uri) {
        if (uri == null) {
            return false;
        } else {
            // The scheme comparison is case-sensitive, so a scheme of "CONTENT" gives false;
            // isFileUri below works the same way.
            return uri.getScheme() != null && uri.getScheme().equals("content");
        }
    }

    public static boolean isFileUri(Uri uri) {
        if (uri == null) {
            return false;
        } else {
            return uri.getScheme() != null && uri.getScheme().equals("file");
        }
    }

    public static boolean isLmfFile(String filePath) {
        // The match ignores case, so "x.LMF" counts.
        return ".lmf".equalsIgnoreCase(getFileExtension(filePath));
    }

    /**
     * 文件扩展名是否受支持
     *
     * @param filePath 文件路径
     * @return 文件扩展名是否受支持
     */
    public static boolean isSupportedExtension(String filePath) {
        // A path without an extension passes an empty id to MetadataLoader.
        String playId = getFileExtensionUpper(filePath);
        return MetadataLoader.isSupported(playId);
    }

    /**
     * 是否是受支持的文件
     *
     * @param filePath 文件路径
     * @return 是否是受支持的文件
     */
    public static boolean isSupportedName(String filePath) {
        String playId = getParentName(filePath);
        // For "song.mid.spf" the id checked is "mid". For "song.spf.mid" it first checks "spf" and
        // then, through isSupportedSpf, "MID".
        return MetadataLoader.isSupported(playId) || isSupportedSpf(filePath);
    }

    /**
     * 是否是spf格式的文件
     *
     * @param filePath 文件名
     * @return 是否是spf文件
     */
    public static boolean isSpfExtension(String filePath) {
        // True only when the last extension is .spf, in any case.
        return ".spf".equalsIgnoreCase(getFileExtension(filePath));
    }

    /**
     * 是否是spf格式的文件
     *
     * @param filePath 文件路径
     * @return 是否是spf格式的文件
     */
    public static boolean isSpfAny(String filePath) {
        // True for both "x.spf" and "x.spf.mid".
        return isSpfExtension(filePath) || isSpfPath(filePath);
    }

}
