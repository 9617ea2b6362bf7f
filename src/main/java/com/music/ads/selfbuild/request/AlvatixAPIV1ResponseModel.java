/*
 * Top-level response: a status, an error message, the list of ads and the extension entries.
 */
package com.music.ads.selfbuild.request;

import java.io.Serializable;
import java.util.List;

public class AlvatixAPIV1ResponseModel implements Serializable {
    public String status;
    public String error_message;
    public List<AlvatixAPIV1AdModel> ads;
    public List<AlvatixAPIV1ExtModel> ext;
}
