/*
 * Serializable creative data: text fields, image and click URLs, impression trackers, an
 * ad-choices model and a price.
 */
package com.music.ads.selfbuild.provider.criteo;

import java.io.Serializable;
import java.util.List;

public class CriteoCreativeModel implements Serializable {
    public String cta;

    //展示链接
    public String view_notice_tracker;

    //Icon图片地址
    public String logo_url;

    //Poster图片地址
    public String image_url;

    //标题
    public String title;

    //描述
    public String description;

    //点击链接
    public String click_url;

    //展示上报链接
    public List<String> imp_trackers;

    public CriteoAdChoicesModel adchoices;

    /**
     * The price is kept as text and is never parsed here.
     */
    public String price;
}
