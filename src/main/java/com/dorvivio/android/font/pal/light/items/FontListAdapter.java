/*
 * Backs the font ListView. Each row shows a font's display name and a random sample sentence, both
 * drawn in that font, which is loaded from assets/fonts. getCount and getItem read the list passed
 * to the constructor, which is the list FontsFragment filled.
 */
package com.dorvivio.android.font.pal.light.items;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvivio.android.font.pal.light.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FontListAdapter extends ArrayAdapter {
    private Context context;

    /**
     * Replaced by the constructor's list.
     */
    private List<FontInfo> fonts = new ArrayList<FontInfo>();

    public FontListAdapter(Context context, int textViewResourceId, List font) {
        super(context, textViewResourceId, font);
        this.context = context;
        this.fonts = font;
    }

    public FontInfo getFont(int position){
        return this.fonts.get(position);
    }

    /**
     * These hold only the views of the row being bound by the current getView call, not state for
     * each row.
     */
    private TextView titleView;
    private TextView descView;

    public String getRandomSentence(){
        Random r = new Random();
        String[] sentences = context.getResources().getStringArray(R.array.sentences);
        String randomSentence = sentences[r.nextInt(sentences.length)];
        randomSentence = randomSentence + "  ";
        return randomSentence;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return getFont(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // A recycled convertView is reused; only a null one is inflated.
        if (rowView == null) {
            Log.d("CountryArrayAdapter", "Starting XML Row Inflation ... ");
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.cardview_fonts, parent, false);
            Log.d("CountryArrayAdapter", "Successfully completed XML Row Inflation!");
        }

        FontInfo font = getFont(position);
        titleView = (TextView) rowView.findViewById(R.id.tvtitle);
        descView = (TextView) rowView.findViewById(R.id.tvdesc);

        // A new sentence is drawn on every getView call, so a row's sample changes whenever it is
        // redrawn or recycled.
        String randomSentence = getRandomSentence();

        titleView.setText(font.displayName);

        // A Typeface is created from assets on every bind. Example: fileName "abc.ttf" reads
        // assets/fonts/abc.ttf.
        Typeface custom_font = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/" + font.fileName);
        titleView.setTypeface(custom_font);

        descView.setText(randomSentence);
        descView.setTypeface(custom_font);

        return rowView;
    }

}
