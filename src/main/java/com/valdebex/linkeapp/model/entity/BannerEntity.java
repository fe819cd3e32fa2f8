/*
 * Mutable public-field holder; imgaddr starts empty, while title and jumpUrl start null.
 */
package com.valdebex.linkeapp.model.entity;

public class BannerEntity {
    public String imgaddr = "";
    public int widht = 0;
    public int height = 0;
    public int jumCode;
    public String title;
    public String jumpUrl;
}
