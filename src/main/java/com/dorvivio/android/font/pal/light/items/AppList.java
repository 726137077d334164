package com.dorvivio.android.font.pal.light.items;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of apps. A position here is the same position in the grid.
 */
public class AppList {
    
    private List<AppInfo> apps;
    
    public AppList() {
        apps = new ArrayList<>();
    }
    
    public AppInfo getApp(int index) {
        return apps.get(index);
    }
    
    public void addApp(AppInfo app) {
        apps.add(app);
    }
    
    // Empty array sized to the number of apps; only its length is used by the adapter
    public String[] allocateNameArray() {
        return new String[apps.size()];
    }
    
}
