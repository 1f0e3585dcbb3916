/*
 * Holds a key and a url, both starting as empty strings rather than null.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class SocialMediaFeed
{
    public String key = "";
    public String url = "";
}
