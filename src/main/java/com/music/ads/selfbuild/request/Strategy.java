package com.music.ads.selfbuild.request;

import java.io.Serializable;

/**
 * Serializable public fields only; installer defaults to null and both launch flags to false.
 */
public class Strategy implements Serializable {
    public String downloadUrl;
    public String installer = null;
    public boolean launchGP = false;
    public boolean launchAfterInstall = false;
    public String referrerType;
}
