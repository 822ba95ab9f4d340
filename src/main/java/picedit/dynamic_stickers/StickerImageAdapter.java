/*
 * Shows each string of a sticker list as a grid cell whose image Ion loads, then scales in once
 * loading finishes. Tapping a cell stores the sticker in StickerManager.selectedUri, moves it to
 * the front of the shared RecentStickers list and has the keyboard service share it with the
 * foreground app. The list is kept by reference, not copied, and its positions are the grid
 * positions.
 */
package picedit.dynamic_stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import picedit.traslatekeyboard.kannadakeyboard.KeypadSoftKeyboard;
import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.StickerManager;

public class StickerImageAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;
    LayoutInflater inflater;
    StickerPage.StickerListener listener;

    public StickerImageAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getSticker(int i) {
        return items.get(i);
    }

    public void setListener(StickerPage.StickerListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        ImageView image;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getSticker(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflates a fresh row on every call instead of reusing convertView. As a result, the holder
     * captured by the callbacks below always belongs to the view returned here.
     */
    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        holder = new ViewHolder();
        View view;
        view = inflater.inflate(R.layout.stickerlistitem, null);
        holder.image = (ImageView) view.findViewById(R.id.grid_item);

        view.setTag(holder);
        // Each string is handed to Ion as the source to load, so every entry must be something Ion
        // can load.
        Ion.with(context).load(getSticker(i)).intoImageView(holder.image).setCallback(new FutureCallback<ImageView>() {
            @Override
            public void onCompleted(Exception e, ImageView imageView) {
                // Grows the image from zero to full size about its centre over 200 ms. It runs
                // whether or not the load reported an exception.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);
                holder.image.startAnimation(scaleAnimation);
            }

        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedUri is set first because moveToFront and the share both use it. counter
                // keeps the tapped position in this grid, not in the recent list. moveToFront
                // changes memory only; the recent list is saved when the popup is dismissed.
                StickerManager.selectedUri = items.get(i);
                RecentStickers.getInstance(context).moveToFront(StickerManager.selectedUri);
                StickerManager.counter = i;
                ((KeypadSoftKeyboard) KeypadSoftKeyboard.instance).shareWithForegroundApp();
            }
        });
        return view;
    }
}
