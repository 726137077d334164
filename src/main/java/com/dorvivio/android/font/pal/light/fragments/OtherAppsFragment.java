/*
 * Fetches a JSON array of app entries when a connection is available and binds them to a grid,
 * where a tap opens that entry's URL in whatever activity views it. onCreateView checks
 * connectivity first: online it starts LoadAppsTask, offline it shows a warning image and text and
 * hides the title. The task builds an AppList off the UI thread, then on the UI thread attaches
 * OtherAppsAdapter to the gridView and closes the progress dialog. The appsJson, appList and
 * progressDialog fields are shared between the task's two threads and onDestroyView.
 */
package com.dorvivio.android.font.pal.light.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivio.android.font.pal.light.R;
import com.dorvivio.android.font.pal.light.cache.JsonFetcher;
import com.dorvivio.android.font.pal.light.cache.NetworkUtil;
import com.dorvivio.android.font.pal.light.items.AppInfo;
import com.dorvivio.android.font.pal.light.items.AppList;
import com.dorvivio.android.font.pal.light.items.OtherAppsAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    Other apps fragment. Shows a grid of other apps loaded from a remote list.
 */
public class OtherAppsFragment extends Fragment {
    /**
     * showApps uses whether this is null to choose between the grid and the no-data layout.
     */
    JSONArray appsJson;
    /**
     * Holds one AppInfo per array element, in array order. It is set to null when building it
     * threw.
     */
    AppList appList;
    /**
     * Created in onPreExecute and dismissed either in showApps or in onDestroyView.
     */
    ProgressDialog progressDialog;
    /**
     * Stays null when onCreateView found no connection, and the check in onDestroyView depends on
     * that.
     */
    LoadAppsTask loadAppsTask;

    /**
     * Found in onCreateView and toggled both by the offline branch and by the task.
     */
    protected ViewGroup noDataLayout;
    protected ImageView warningImage;
    protected TextView warningText;
    protected TextView titleView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_apps, container, false);

        // No data layout
        noDataLayout = (ViewGroup) view.findViewById(R.id.main_layout_no_data);
        warningImage = (ImageView) view.findViewById(R.id.main_warning_image);
        warningText  = (TextView) view.findViewById(R.id.main_warning_textview);
        titleView    = (TextView) view.findViewById(R.id.other_apps_title);

        // Is connected?
        NetworkUtil networkUtil = new NetworkUtil();
        boolean isConnected = networkUtil.isNetworkAvailable(getActivity());

        // Nothing is fetched offline; only the warning views change.
        if (isConnected) {
            loadAppsTask = new LoadAppsTask();
            loadAppsTask.execute();
        }

        else {
            warningImage.setVisibility(View.VISIBLE);
            warningText.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);

            warningImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.warning192));
            String message = "No internet connection!";
            warningText.setText(message);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The task started in onCreateView has no view left to show its result in.
        if (loadAppsTask != null) {
            // With the task cancelled, onPostExecute does not run, so showApps never touches views
            // of the destroyed hierarchy.
            loadAppsTask.cancel(false);
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The no-data layout stays visible during the load and is replaced only when data
            // arrives.
            noDataLayout.setVisibility(View.VISIBLE); // Show no data layout

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.circular_progress_bar));
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();

            // The warning views are hidden so that only the spinner shows while loading.
            warningImage.setVisibility(View.GONE);
            warningText.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Get JSON
            String jsonUrl = "https://apps.example/apps.json";
            // Runs on the background thread. If the result is null, the length() call below throws
            // NullPointerException, which is caught and leaves appList null.
            appsJson = JsonFetcher.fetch(jsonUrl);

            appList = new AppList();
            try {
                for (int i = 0; i < appsJson.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object.
                    // optString gives "" for a missing key, so an absent field yields an empty
                    // string rather than an error.
                    JSONObject appObject = appsJson.getJSONObject(i);
                    AppInfo app = new AppInfo();

                    app.setName(appObject.optString("app_name"));
                    app.setThumbUrl(appObject.optString("app_thumb_url"));
                    app.setPlayUrl(appObject.optString("app_play_url"));

                    appList.addApp(app);
                }
            }

            catch (JSONException e) {
                // Any failure discards the partial list, even when some apps were already added.
                appList = null;
                e.printStackTrace();
            }

            catch (NullPointerException e) {
                appList = null;
                e.printStackTrace();
            }

            catch (Exception e) {
                appList = null;
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread. An array of three objects yields three cells, in array order.
         */
        protected void showApps(Void data) {
            if (appsJson != null) {
                noDataLayout.setVisibility(View.GONE); // Hide no data layout
                titleView.setVisibility(View.VISIBLE); // Show title

                // The grid is looked up through the activity, so it must already be attached when
                // the load ends.
                GridView gridView = (GridView) getActivity().findViewById(R.id.gridView);
                gridView.setAdapter(new OtherAppsAdapter(getActivity(), appList));

                // Set on-click listener
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Get app
                        AppInfo app = appList.getApp(position);
                        String downloadUrl = app.getPlayUrl();
                        // The stored string is parsed as it is. If no installed activity handles
                        // the resulting URI, startActivity throws ActivityNotFoundException.
                        Uri uri = Uri.parse(downloadUrl);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
            }

            else {
                noDataLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
            }


            // Reached on both branches, so the loader closes whether or not data arrived.
            progressDialog.dismiss(); // Remove the loader
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showApps(aVoid);
        }
    }
}
