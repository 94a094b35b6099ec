/*
 * The data of the saveSharePic answer, holding only the link.
 */
package com.dtk.lib_base.entity;

/**
 * The link a share poster encodes in its QR code.
 */
public class SaveSharePicResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
