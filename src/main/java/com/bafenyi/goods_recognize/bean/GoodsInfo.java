/*
 * Holds one recognition result as StartRecognizeActivity builds it from the service's JSON,
 * carried as a Serializable extra to the results and share screens.
 */
package com.bafenyi.goods_recognize.bean;

import java.io.Serializable;

/** One recognition result: the service's keyword as the name, its score and its encyclopedia info. */
public class GoodsInfo implements Serializable {
    public String name;
    public double score;
    /**
     * Null when the service's item had no baike_info object.
     */
    public BaikeInfo baike_info;

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }

    public BaikeInfo getBaike_info() {
        return baike_info;
    }

    public static class BaikeInfo implements Serializable {
        public String baike_url;
        public String image_url;

        public String getBaike_url() {
            return baike_url;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
