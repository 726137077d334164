/*
 * Binds AppList entries to grid cells, each showing a name and a thumbnail fetched by URL through
 * a shared image loader. The ArrayAdapter base gets only a placeholder-free empty array as long as
 * the list, which fixes the count. getView reads the real data from the AppList by position.
 */
package com.dorvivio.android.font.pal.light.items;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorvivio.android.font.pal.light.R;
import com.dorvivio.android.font.pal.light.cache.ImageRequestManager;

public class OtherAppsAdapter extends ArrayAdapter<String>{

    private final AppList apps;
    private Context context;

    public OtherAppsAdapter(Context context, AppList apps) {
        // apps must be non-null. The count is fixed here: a list of 3 gives an array of length 3,
        // so the grid shows three cells, and apps added later are not counted.
        super(context, R.layout.other_apps_list_item, apps.allocateNameArray());

        this.context = context;
        this.apps = apps;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        if (rowView == null) {
            // The context must be an Activity, because the cast is used to reach its layout
            // inflater.
            rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.other_apps_list_item, parent, false);
        }
        TextView appNameText = (TextView) rowView.findViewById(R.id.grid_item_moviepost_textview);
        NetworkImageView appThumbImage = (NetworkImageView) rowView.findViewById(R.id.grid_item_moviepost_imageview);

        AppInfo app = apps.getApp(position);
        appNameText.setText(app.getName().toString());
        // The thumbnail is requested by URL through the loader from the ImageRequestManager
        // instance for this context.
        appThumbImage.setImageUrl(app.getThumbUrl(), ImageRequestManager.getInstance(context).getImageLoader());

        return rowView;
    }
}
