/*
 * Serializable holder for an extension entry that carries a raw meta map.
 */
package com.music.ads.selfbuild.request;

import java.io.Serializable;
import java.util.Map;

public class AlvatixAPIV1ExtModel implements Serializable {
    protected Map meta;
}
