/*
 * Holds one entry of the remote app list: its name, its thumbnail URL and the URL opened on tap.
 * OtherAppsFragment fills it from JSON and OtherAppsAdapter reads it.
 */
package com.dorvivio.android.font.pal.light.items;

public class AppInfo {
    
    private String name;
    private String thumbUrl;
    private String playUrl;
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getPlayUrl() {
        return playUrl;
    }
    
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
    
    public String getThumbUrl() {
        return thumbUrl;
    }
    
    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
    
}
