/*
 * Serializable wrapper holding the single creative model of one ad.
 */
package com.music.ads.selfbuild.provider.criteo;

import java.io.Serializable;

public class CriteoAdModel implements Serializable {
    public CriteoCreativeModel creative;
}
