/*
 * Implements the installer's FileStore hooks with plain System library calls. It maps a short name
 * to a file name and back, loads a library by short name or by absolute path, and lists the device
 * ABIs in preference order.
 */
package app.core;

import android.os.Build;

final class AbiLibraryLoader implements ResourceInstaller.FileStore {
    @Override
    public String mapLibraryName(String libraryName) {
        // A name that already has the "lib" prefix and ".so" suffix is used as it is.
        return libraryName.startsWith("lib") && libraryName.endsWith(".so") ? libraryName : System.mapLibraryName(libraryName);
    }

    @Override
    public String extractLibName(String fileName) {
        // Strips three characters from each end, so "libfoo.so" gives "foo"; the name must carry
        // both the prefix and the suffix.
        return fileName.substring("lib".length(), fileName.length() - ".so".length());
    }

    @Override
    public void loadLibrary(String libraryName) {
        System.loadLibrary(libraryName);
    }

    @Override
    public void ensureExists(String path) {
        System.load(path);
    }

    @Override
    public String[] getSupportedAbis() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS;
        }
        // Before API 21, or when SUPPORTED_ABIS is empty, the list is the primary ABI, followed by
        // the secondary one only when it is set.
        String secondaryAbi = Build.CPU_ABI2;

        if (!StringUtils.isEmpty(secondaryAbi)) {
            return new String[] {Build.CPU_ABI, Build.CPU_ABI2};
        }

        return new String[] {Build.CPU_ABI};
    }
}
