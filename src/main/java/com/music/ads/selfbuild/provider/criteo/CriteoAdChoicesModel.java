/*
 * Serializable holder for an ad-choices image URL and click URL.
 */
package com.music.ads.selfbuild.provider.criteo;

import java.io.Serializable;

public class CriteoAdChoicesModel implements Serializable {
    public String image_url;
    public String click_url;
}
