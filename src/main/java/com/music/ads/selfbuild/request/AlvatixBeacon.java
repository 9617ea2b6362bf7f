/*
 * Serializable holder for one beacon's type, URL and js text, built by createBeacons.
 */
package com.music.ads.selfbuild.request;

import java.io.Serializable;

class AlvatixBeacon implements Serializable {

    String js;
    String type;
    String url;
}
