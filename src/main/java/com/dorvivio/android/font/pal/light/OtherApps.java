/*
 * Shows a grid of other apps loaded from a remote JSON catalog. onCreate starts a LoadAppsTask,
 * which shows a progress dialog, then fetches and parses the catalog on a worker thread into
 * appList. When that finishes, the task binds appList to the grid through OtherAppsAdapter and
 * closes the dialog. onDestroy cancels the task and dismisses the dialog.
 */
package com.dorvivio.android.font.pal.light;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.GridView;

import com.dorvivio.android.font.pal.light.cache.JsonFetcher;
import com.dorvivio.android.font.pal.light.items.AppInfo;
import com.dorvivio.android.font.pal.light.items.AppList;
import com.dorvivio.android.font.pal.light.items.OtherAppsAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherApps extends Activity {

    /**
     * Created in the task's onPreExecute, which runs on the main thread during execute(), so it
     * already exists when onDestroy runs.
     */
    ProgressDialog progressDialog;
    /**
     * appsJson and appList are written on the worker thread in doInBackground and read on the main
     * thread in onPostExecute.
     */
    JSONArray appsJson;
    AppList appList;
    LoadAppsTask loadAppsTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_apps);
        loadAppsTask = new LoadAppsTask();
        loadAppsTask.execute();

    }

    @Override
    protected void onDestroy() {
        // A load still running must not touch this screen: cancel it and close its dialog.
        loadAppsTask.cancel(false);
        progressDialog.dismiss();
        super.onDestroy();
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(OtherApps.this);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.circular_progress_bar));
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();
        }

        protected Void doInBackground(Void... params) {
            appsJson = JsonFetcher.fetch("https://catalog.example/apps.json");
            // Each run starts a fresh list, and entries are added in array order.
            appList = new AppList();
            try {
                for (int i = 0; i < appsJson.length(); i++) {
                    // getJSONObject throws JSONException for an element that is not an object; the
                    // catch then ends the loop and keeps the apps added before it.
                    JSONObject appObject = appsJson.getJSONObject(i);
                    AppInfo appInfo = new AppInfo();
                    // optString returns an empty string for a missing key, so an entry lacking a
                    // field is still added.
                    appInfo.setName(appObject.optString("app_name"));
                    appInfo.setThumbUrl(appObject.optString("app_thumb_url"));
                    appInfo.setPlayUrl(appObject.optString("app_play_url"));
                    appList.addApp(appInfo);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread, and only when the task was not cancelled, so a cancelled load
         * never touches the grid.
         */
        protected void onPostExecute(Void result) {
            GridView gridview = (GridView) findViewById(R.id.gridView);
            gridview.setAdapter(new OtherAppsAdapter(OtherApps.this, appList));
            progressDialog.dismiss();
        }
    }
}
