package picedit.dynamic_stickers;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class StickerPagerAdapter extends PagerAdapter {
    private List<StickerPage> pages;

    public StickerPagerAdapter(List<StickerPage> stickerPages) {
        this.pages = stickerPages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View newPage = this.pages.get(position).view;
        container.addView(newPage, 0);
        return newPage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
