/*
 * Reads font descriptions from XML assets on a background task and lists them, each row opening a
 * preview screen. onCreate starts FontLoadTask only when there is no saved state. The task feeds
 * every file under the "xml" asset folder to one shared FontsParser and stores the accumulated
 * list in the fonts field. Back on the UI thread, it binds that list to the lvFonts ListView and
 * closes the progress dialog opened in onPreExecute. A tap sends the chosen font's display name
 * and file name to PreviewActivity as the extras "fontName" and "ttf".
 */
package com.dorvivio.android.font.pal.light.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvivio.android.font.pal.light.PreviewActivity;
import com.dorvivio.android.font.pal.light.R;
import com.dorvivio.android.font.pal.light.items.FontInfo;
import com.dorvivio.android.font.pal.light.items.FontListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FontsFragment extends Fragment{

    /**
     * Filled by the background task and then read by the adapter and the click listener. It stays
     * null until the load finishes, and also when the fragment is recreated from saved state,
     * because no load is started then.
     */
    List<FontInfo> fonts;

    private String status = "NO";

    /**
     * Kept so that onDestroy can cancel a load that is still running and close its dialog.
     */
    private FontLoadTask fontLoadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a first creation starts the load; a recreation with saved state starts no task
        // here.
        if (savedInstanceState == null) {
            //load your data
            fontLoadTask = new FontLoadTask();
            fontLoadTask.execute("");
        }
    }

    @Override
    public void onDestroy() {
        // A load still running has nothing left to bind to: cancel it and close its dialog.
        if (fontLoadTask != null && fontLoadTask.progressDialog != null) {
            // cancel(false) lets doInBackground run to its end, but the framework then calls
            // onCancelled instead of onPostExecute.
            fontLoadTask.cancel(false);
            fontLoadTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lvFonts list is later looked up through the activity, not through this returned
        // view.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        view.setFocusableInTouchMode(true);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * The String passed to execute is not read. progressDialog is non-null from onPreExecute until
     * showFonts dismisses it and sets it to null, and onDestroy relies on that to tell whether a
     * load is still open.
     */
    class FontLoadTask extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is built on the activity, so the fragment must be attached when the task
            // starts, as it is during onCreate.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.circular_progress_bar));
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();
        }

        /**
         * If listing or opening an asset throws IOException, the loop stops. The fonts parsed so
         * far are still stored, because getFonts is called after the catch.
         */
        @Override
        protected Void doInBackground(String... categoty) {

            FontsParser parser = new FontsParser();
            try {
                String[] fontFamilyDirs = getActivity().getAssets().list("xml");
                for(String dirFile : fontFamilyDirs){
                    // Each entry is opened by relative path, e.g. the name "a.xml" becomes
                    // "xml/a.xml".
                    InputStream xml = getActivity().getAssets().open("xml/" + dirFile);
                    // parse reports its own I/O and XML errors, so a file that fails them adds
                    // nothing and the loop goes on to the next file.
                    parser.parse(xml);
                    xml.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The one parser instance collected every file, so this list holds one entry per file
            // that parsed.
            fonts = parser.getFonts();

            return null;
        }

        /**
         * The ListView is found through the activity, so lvFonts must be in the activity's view
         * tree by the time the load ends.
         */
        protected void showFonts(Void fonts) {
            super.onPostExecute(fonts);
            try {
                FontListAdapter fontListAdapter = new FontListAdapter(getActivity(), R.layout.cardview_fonts, FontsFragment.this.fonts);

                ListView lvFonts = (ListView) getActivity().findViewById(R.id.lvFonts);
                lvFonts.setAdapter(fontListAdapter);

                lvFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the same list the adapter shows, so the tapped row
                        // and the chosen font match.
                        FontInfo font = FontsFragment.this.fonts.get(position);

                        Intent myIntent = new Intent(FontsFragment.this.getActivity(), PreviewActivity.class);
                        myIntent.putExtra("fontName", font.getDisplayName());
                        myIntent.putExtra("ttf", font.getFileName());

                        FontsFragment.this.getActivity().startActivity(myIntent);
                    }

                });

                progressDialog.dismiss();
                // Clearing the field after dismissing marks the load as finished for the check in
                // onDestroy.
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Errors while binding are caught and printed inside showFonts. A fragment destroyed
            // before the load ends has cancelled the task, so this does not run.
            showFonts(aVoid);
        }
    }



    /**
     * Turns each document passed to parse into one FontInfo and appends it to a list the parser
     * owns. parse can be called many times, and getFonts returns that same list, not a copy.
     */
    class FontsParser {

        private List<FontInfo> fonts;

        private DocumentBuilderFactory factory;
        private DocumentBuilder builder;

        public FontsParser() {
            this.fonts = new ArrayList<>();
        }

        /**
         * Returns the data of the element's first child only when that child is CharacterData (a
         * text, CDATA or comment node). An empty element, or one whose first child is an element,
         * yields "?".
         */
        public String getElementText(Element element) {
            Node child = element.getFirstChild();
            if (child instanceof CharacterData) {
                CharacterData cd = (CharacterData) child;
                return cd.getData();
            }
            return "?";
        }

        public List<FontInfo> getFonts(){
            return this.fonts;
        }

        public void parse(InputStream in) {

            // A new factory and builder are made on each call; only the fonts list carries over
            // between calls.
            factory = DocumentBuilderFactory.newInstance();

            try {
                builder = factory.newDocumentBuilder();
                builder.isValidating();

                Document xmldoc = builder.parse(in, null);
                xmldoc.getDocumentElement().normalize();

                // The document must contain a <font> element; only the first one is read.
                Element fontElement = (Element) xmldoc.getElementsByTagName("font").item(0);
                // Stays empty when the font element has no displayname attribute.
                String fontFamilyName = "";
                if(fontElement.hasAttributes()){
                    Node node = fontElement.getAttributes().getNamedItem("displayname");
                    if(node != null)
                        fontFamilyName = node.getTextContent();
                }

                NodeList names = xmldoc.getElementsByTagName("file");
                int max = names.getLength();
                // only the first file entry is read
                max = 1;
                for (int i = 0; i < max; i++) {
                    Element el = (Element) names.item(i);
                    NodeList subNames = el.getElementsByTagName("filename");
                    String fontFileName = "";
                    String pngFileName = "";
                    for (int j = 0; j < subNames.getLength(); j++) {
                        Element subEl = (Element) subNames.item(j);
                        fontFileName = getElementText(subEl);
                        pngFileName  = getElementText(subEl);
                    }

                    // Example: displayname "Abc" and filename text "abc.ttf" give FontInfo("Abc",
                    // "abc.ttf", "abc.ttf", "abc.ttf.png"). With no filename, the image name is
                    // just ".png".
                    FontInfo font = new FontInfo(fontFamilyName, fontFileName, fontFileName, pngFileName + ".png");
                    this.fonts.add(font);

                    // The log shows only the display name, because toString returns it.
                    Log.d("FontsParser", font.toString());
                }
            } catch (ParserConfigurationException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }

    }

}
