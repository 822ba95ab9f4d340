/*
 * Grid adapter used by StickerGridPanel for each sticker set. Every position gets its own view
 * type and a newly inflated cell, whose image Ion loads and scales into view. A tap records the
 * sticker in RecentGifs, stores its URI and index in StickerManager and asks the keyboard to share
 * it with the app in front.
 */
package picedit.gif;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import picedit.traslatekeyboard.kannadakeyboard.KeypadSoftKeyboard;
import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.StickerManager;

public class StickerListAdapter extends BaseAdapter {
    StickerGridPanel.Callback listener;
    Context context;
    ArrayList<String> items;
    LayoutInflater inflater;
    /**
     * Both fades run for 1000 ms with a decelerating curve, set up in the constructor.
     */
    Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);

    public StickerListAdapter(Context context, ArrayList<String> items) {
        this.fadeIn.setInterpolator(new DecelerateInterpolator());
        this.fadeIn.setDuration(1000);

        this.fadeOut.setInterpolator(new DecelerateInterpolator());
        this.fadeOut.setDuration(1000);
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getItemAt(int position) {
        return this.items.get(position);
    }

    public void setListener(StickerGridPanel.Callback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position, together with a type count equal to the item count, gives each cell
     * a type of its own, so the list never hands a cell back for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Equals the item count, which is 0 for an empty list; StickerGridPanel attaches this
        // adapter only when there is at least one item.
        return getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        // A new cell is inflated on every call instead of using convertView.
        convertView = this.inflater.inflate(R.layout.stickerlistitem, null);
        holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item);
        convertView.setTag(holder);
        Ion.with(this.context).load(getItemAt(position)).intoImageView(holder.imageView).setCallback(new FutureCallback<ImageView>() {
            @Override
            public void onCompleted(Exception e, ImageView result) {
                ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(200);
                holder.imageView.startAnimation(anim);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped sticker is pushed onto the recent list first, then published through
                // StickerManager for the keyboard's share call.
                RecentGifs.getInstance(StickerListAdapter.this.context).pushRecent(StickerListAdapter.this.items.get(position));
                StickerManager.selectedUri = StickerListAdapter.this.items.get(position);
                StickerManager.counter = position;
                ((KeypadSoftKeyboard) KeypadSoftKeyboard.instance).shareWithForegroundApp();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
    }
}
