/*
 * Supplies banner pages to an infinite view pager. Each page shows one BannerParam's image and
 * reports taps through OnImageListener. A list must be given with setDataList or
 * notifyDataSetChanged(list) before pages are drawn, because getView and getSlideParam read mList
 * directly; until then getItemCount reports zero. Page views are reused through a ViewHolder kept
 * in each view's tag.
 */
package com.ixnobex.cfgov.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivarex.butils.ScreenUtils;
import com.mivarex.flyinfiniteviewpager.InfiniteView.InfinitePagerAdapter;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.bean.BannerParam;
import com.ixnobex.cfgov.util.Piccasso.PicassoUtils;

import java.util.List;

/**
 * 类描述：广告条
 */
public class BannerPagerAdapter extends InfinitePagerAdapter {
    /*主activity上下文*/
    private final Context mContext;
    /*view管理对象*/
    private final LayoutInflater mInflater;
    /*数据列表*/
    private List<BannerParam> mList;

    /**
     * Holds one page's image view and a size derived from the screen width: a 1080-pixel-wide
     * screen gives iWidth 1080 and iHeight 1080 / 3 = 360, a 3:1 ratio.
     */
    private static class ViewHolder {
        ImageView image; /*广告图*/
        public int iWidth;//图片宽度
        public int iHeight;//图片高度
        public int position;//当前item位置

        public ViewHolder(View view) {
            image = view.findViewById(R.id.item_image);
            iWidth = ScreenUtils.getScreenW();
            iHeight = iWidth / 3;
        }
    }

    public BannerPagerAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 功  能：设置列表数据
     */
    public void setDataList(List<BannerParam> list) {
        // Rejects a null or empty list here; notifyDataSetChanged(list) below makes no such check,
        // so a null passed there leaves getItemCount at 0.
        if (list == null || list.size() == 0) {
            throw new IllegalArgumentException("list can not be null or has an empty size");
        }
        mList = list;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<BannerParam> list) {
        mList = list;
        super.notifyDataSetChanged();
    }

    /**
     * 功    能：广告栏Param
     * 参数定义：position(参数)
     * 返 回 值：bannerParams(广告栏Param)
     */
    public BannerParam getSlideParam(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A reused page already carries its holder in its tag; a new page is inflated and tagged
        // so that later reuse finds the holder.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = mInflater.inflate(R.layout.item_infinite_viewpager, container, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        final BannerParam item = mList.get(position);

        holder.position = position;
        // Loads the item's ImageUrl into the page's image, with R.mipmap.banner passed for both
        // drawable arguments.
        PicassoUtils.PicassoDefault(item.ImageUrl, R.mipmap.banner, R.mipmap.banner, holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so a listener set after the page was
                // bound still receives the item's LinkUrl, NEWS_ID and page position.
                if (onImageListener != null)
                    onImageListener.OnImageClickListener(item.LinkUrl, item.NEWS_ID, position);
            }
        });

        return view;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 点击列表监听
     */
    public OnImageListener onImageListener = null;

    public interface OnImageListener {
        void OnImageClickListener(String linkUrl, String NEWS_ID, int position);
    }

    public void setOnImageListener(OnImageListener onImageListener) {
        this.onImageListener = onImageListener;
    }
}
