/*
 * Describes one font parsed from an XML asset: a display name for titles, the asset file name
 * loaded from assets/fonts, a base name and an image name. toString returns only the display name.
 */
package com.dorvivio.android.font.pal.light.items;

public class FontInfo {

    public String displayName;
    public String fileName;
    public String baseName;
    public String imageName;

    public FontInfo() {}

    public FontInfo(String displayName, String fileName, String baseName, String imageName) {
        this.displayName = displayName;
        this.fileName = fileName;
        this.baseName = baseName;
        this.imageName = imageName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFileName(){
        return fileName;
    }

    @Override
    public String toString() {
        return displayName;
    }

}
