/*
 * Holds one grid cell's file path and flag; PhotoAdapter rewrites every flag on each tap and draws
 * the check from it.
 */
package com.bafenyi.goods_recognize.bean;

/** One photo of the album grid; isSelect is 1 for the chosen photo, else 0. */
public class PhotoInfo {
    public String path;
    public int isSelect;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
