package app.core;

import android.os.Build;

final class AbiLibraryLoader implements ResourceInstaller.FileStore {
    @Override
    public String mapLibraryName(String str) {
        // A name that already has the "lib" prefix and ".so" suffix is used as it is.
        return str.startsWith("lib") && str.endsWith(".so") ? str : System.mapLibraryName(str);
    }

    @Override
    public String extractLibName(String str) {
        // The name must be at least "lib" plus ".so", or six characters; a shorter name makes
        // substring throw.
        return str.substring("lib".length(), str.length() - ".so".length());
    }

    @Override
    public void loadLibrary(String str) {
        System.loadLibrary(str);
    }

    @Override
    public void ensureExists(String str) {
        // System.load takes an absolute file path, while loadLibrary takes a bare name.
        System.load(str);
    }

    @Override
    public String[] getSupportedAbis() {
        // SUPPORTED_ABIS exists only from API 21. Older devices fall back to CPU_ABI and, when it
        // is not empty, CPU_ABI2, with the primary ABI first.
        if (Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS;
        }
        String secondaryAbi = Build.CPU_ABI2;

        if (!StringUtils.isEmpty(secondaryAbi)) {
            return new String[] {Build.CPU_ABI, Build.CPU_ABI2};
        }

        return new String[] {Build.CPU_ABI};
    }
}
