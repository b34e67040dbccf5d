/*
 * Builds the music center page: a picture carousel with dot indicators and a reflection image,
 * plus five entry tiles that each open a music screen. The constructor fills the carousel list,
 * either from the copy cached in preferences when there is no network or from an HTTP request
 * whose handler replaces the list and caches it again. InitView must run on the inflated page
 * before the carousel message is handled, because that handler case uses the views it binds. All
 * view work goes through mHandle: one message fills the carousel, and another, posted 240 ms after
 * each selection, redraws the reflection.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.WheelPictureAdapter;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.fragment.music.ClassFragment;
import com.drametro.android.konepad.fragment.music.ClassSongFragment;
import com.drametro.android.konepad.fragment.music.NewRankingFeagment;
import com.drametro.android.konepad.fragment.music.NewSongFragment;
import com.drametro.android.konepad.fragment.music.SingerFragment;
import com.drametro.android.konepad.fragment.music.SongNameFragment;
import com.drametro.android.konepad.model.music.TopEntity;
import com.drametro.android.konepad.util.HttpGetPostUtil;
import com.drametro.android.konepad.util.ImageReflect;
import com.drametro.android.konepad.util.SerializableUtil;
import com.drametro.android.konepad.util.ToolUtil;
import com.drametro.android.konepad.view.CarouselGallery;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 音乐中心的页面布局
 */
public class PageMusicHolder {

    private Context mContext;// 上下文
    private Fragment thisFragment;
    private Activity mActivity;

    private RelativeLayout layout_music_carousel;// 轮播图

    private RelativeLayout layout_into_music_song_name;// 歌名
    private RelativeLayout layout_into_music_classification;// 分类
    private RelativeLayout layout_into_music_toplist;// 排行
    private RelativeLayout layout_into_music_newsong;// 新歌
    private RelativeLayout layout_into_music_singer;// 歌手

    private CarouselGallery gll_music_carousel;
    private List<TopEntity> topEntityList = new ArrayList<TopEntity>();// 轮播图数据
    private WheelPictureAdapter mWheelPictureAdapter;
    private LinearLayout ll_focus_indicator_container;// 轮播点容器
    private int preSelImgIndex = 0;// 选中的位置
    private ImageView img_music_carousel_reflection;// 轮播图倒影
    private int reflectedImageHeight;

    public PageMusicHolder(Context mContext, Fragment thisFragment) {
        this.mContext = mContext;
        this.thisFragment = thisFragment;
        // The constructor requires the Context to be an Activity; any other Context fails this
        // cast.
        this.mActivity = (Activity) mContext;
        // Read once here in pixels and passed to every reflection redraw.
        reflectedImageHeight = (int) thisFragment.getResources().getDimension(R.dimen.view_reflection_height);
        // Offline path: restore the last saved carousel list. A null result becomes an empty list
        // so that later size checks work. No message is posted here because the views are not
        // bound yet; InitView posts it when cached entries exist.
        if (!ToolUtil.isNetworkAvailable(mActivity)) {
            String newTopicString = AboutPreferences.getStringPreference("lunbotu_data");
            topEntityList = SerializableUtil.deSrializableToList(newTopicString);
            if (topEntityList == null) {
                topEntityList = new ArrayList<TopEntity>();
            }
        } else {
            // Online path: the response arrives later in topicJsonHttpResponseHandler, which
            // replaces topEntityList and posts the carousel message itself.
            RequestParams topicrequestParams = new RequestParams();
            topicrequestParams.put("type", String.valueOf(4));
            topicrequestParams.put("limit", 5);
            HttpGetPostUtil.get("http://content-server.example/api/get_content_list", topicrequestParams,
                    topicJsonHttpResponseHandler);
        }
    }

    // 轮播图数据加载和倒影绘制
    Handler mHandle = new Handler() {

        // A Handler built without a Looper argument is tied to the Looper of the thread that
        // creates this holder, so both cases run their view work on that thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Indicators are rebuilt before the adapter and listeners are attached, so
                // onItemSelected can find them by id as soon as the gallery reports a selection.
                case HandleWhatConfig.HANDLE_WHAT_MUSIC_LUNBO:
                    initFocusIndicatorContainer();
                    gll_music_carousel.setAdapter(mWheelPictureAdapter);
                    // The list is passed again because topEntityList may have been replaced since
                    // InitView gave the adapter its first list.
                    mWheelPictureAdapter.updateListView(topEntityList);
                    gll_music_carousel.setFocusable(true);
                    gll_music_carousel.setOnItemSelectedListener(mOnItemSelectedListener);
                    gll_music_carousel.setOnItemClickListener(mOnItemClickListener);
                    break;
                // Snapshots the whole carousel layout as a bitmap, makes a reflected image
                // reflectedImageHeight pixels tall from it and shows that in the ImageView. This
                // case only arrives from setView.
                case HandleWhatConfig.HANDLE_WHAT_MUSIC_DAOYING_LUNBO:
                    Bitmap carouselOrg = ToolUtil.convertViewToBitmap(layout_music_carousel);
                    Bitmap carousel = ImageReflect.createCutReflectedImage(carouselOrg, reflectedImageHeight, 0);
                    Drawable carouseldrawable = new BitmapDrawable(null, carousel);
                    img_music_carousel_reflection.setImageDrawable(carouseldrawable);
                    System.gc(); // 通知系统回收
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A background thread waits 240 ms and then posts the reflection message, so the snapshot is
     * taken after that delay rather than at the moment of selection. If the sleep is interrupted,
     * the message is still sent.
     */
    private void setView() {
        Thread viewThread = new Thread(new Runnable() {
            public void run() {
                // 线程一开启就先休眠240毫秒
                try {
                    Thread.sleep(240);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.what = HandleWhatConfig.HANDLE_WHAT_MUSIC_DAOYING_LUNBO;
                mHandle.sendMessage(msg);
            }
        });
        viewThread.start();
    }

    /**
     * 初始化页面
     *
     * @param mView
     */
    public void InitView(View mView) {
        // Must be called with the inflated page view after the constructor. It binds every view
        // that mHandle and the listeners use.
        layout_music_carousel = (RelativeLayout) mView.findViewById(R.id.layout_music_carousel);
        layout_into_music_song_name = (RelativeLayout) mView.findViewById(R.id.layout_into_music_song_name);
        layout_into_music_classification = (RelativeLayout) mView.findViewById(R.id.layout_into_music_classification);
        layout_into_music_toplist = (RelativeLayout) mView.findViewById(R.id.layout_into_music_toplist);
        layout_into_music_newsong = (RelativeLayout) mView.findViewById(R.id.layout_into_music_newsong);
        layout_into_music_singer = (RelativeLayout) mView.findViewById(R.id.layout_into_music_singer);

        // Each tile gets its own Myonclick instance, and onClick tells the tiles apart by view id.
        layout_into_music_song_name.setOnClickListener(new Myonclick());
        layout_into_music_classification.setOnClickListener(new Myonclick());
        layout_into_music_toplist.setOnClickListener(new Myonclick());
        layout_into_music_newsong.setOnClickListener(new Myonclick());
        layout_into_music_singer.setOnClickListener(new Myonclick());

        gll_music_carousel = (CarouselGallery) mView.findViewById(R.id.gll_music_carousel);
        // The adapter starts with whatever list the constructor produced: cached, empty, or not
        // yet replaced by the network response.
        mWheelPictureAdapter = new WheelPictureAdapter(mContext, topEntityList);
        ll_focus_indicator_container = (LinearLayout) mView.findViewById(R.id.ll_focus_indicator_container);
        img_music_carousel_reflection = (ImageView) mView.findViewById(R.id.img_music_carousel_reflection);

        // Only the offline or cached case posts from here. When the list is still empty, the
        // network handlers post the message once data arrives.
        if (topEntityList != null && topEntityList.size() > 0) {
            Message msg = new Message();
            msg.what = HandleWhatConfig.HANDLE_WHAT_MUSIC_LUNBO;
            mHandle.sendMessage(msg);
        }
    }

    /**
     * 轮播图选中监听
     */
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int selIndex, long arg3) {
            // Every selection schedules a fresh reflection snapshot, so quick scrolling queues
            // several delayed redraws.
            setView();
            // Gallery positions can exceed the list size, and the modulo maps them back to an
            // entry. For example, position 12 with 5 entries gives indicator 2.
            selIndex = selIndex % topEntityList.size();

            // Indicators are looked up by id because initFocusIndicatorContainer set each id to
            // its index. The previous dot is dimmed, the new one is highlighted, and its index is
            // remembered for the next change.
            ImageView preSelImg = (ImageView) ll_focus_indicator_container.findViewById(preSelImgIndex);
            preSelImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_focus));

            ImageView curSelImg = (ImageView) ll_focus_indicator_container.findViewById(selIndex);
            curSelImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_focus_select));
            preSelImgIndex = selIndex;
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * 话题来源
     */
    private JsonHttpResponseHandler topicJsonHttpResponseHandler = new JsonHttpResponseHandler() {

        // The list is only replaced when "result" is true. A true result with an empty "data"
        // array leaves an empty list and posts nothing. A missing key or a parse error ends in the
        // catch, which only logs it.
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                boolean result = response.getBoolean("result");
                if (result) {
                    JSONArray dataArray = response.getJSONArray("data");
                    Gson gson = new Gson();
                    topEntityList = gson.fromJson(dataArray.toString(), new TypeToken<ArrayList<TopEntity>>() {
                    }.getType());
                    if (topEntityList.size() > 0) {
                        Message msg = new Message();
                        msg.what = HandleWhatConfig.HANDLE_WHAT_MUSIC_LUNBO;
                        mHandle.sendMessage(msg);

                        // A second parse gives a separate ArrayList to serialize. It is saved
                        // under "lunbotu_data", the same key that the constructor and onFailure
                        // read back.
                        ArrayList<TopEntity> beifentopEntityList = gson.fromJson(dataArray.toString(),
                                new TypeToken<ArrayList<TopEntity>>() {
                                }.getType());
                        String newTopicString = SerializableUtil.srializableObject(beifentopEntityList);
                        AboutPreferences.saveStringPreference("lunbotu_data", newTopicString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // On failure the cached list is used instead. If nothing can be deserialized, the
            // field is left null and no carousel message is posted.
            super.onFailure(statusCode, headers, throwable, errorResponse);
            String newTopicString = AboutPreferences.getStringPreference("lunbotu_data");
            topEntityList = SerializableUtil.deSrializableToList(newTopicString);
            if (topEntityList != null) {
                if (topEntityList.size() > 0) {
                    Message msg = new Message();
                    msg.what = HandleWhatConfig.HANDLE_WHAT_MUSIC_LUNBO;
                    mHandle.sendMessage(msg);
                }
            }
        }
    };

    /**
     * 初始化选择条的容器
     */
    private void initFocusIndicatorContainer() {
        // Clearing first keeps indicators from piling up when the carousel message is handled more
        // than once. The loop then adds one 24 by 24 pixel dot per entry, with 5 pixels of padding
        // and the unselected drawable.
        ll_focus_indicator_container.removeAllViews();
        for (int i = 0; i < topEntityList.size(); i++) {
            ImageView localImageView = new ImageView(mContext);
            localImageView.setId(i);
            localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(24, 24);
            localImageView.setLayoutParams(localLayoutParams);
            localImageView.setPadding(5, 5, 5, 5);
            localImageView.setImageResource(R.drawable.ic_focus);
            ll_focus_indicator_container.addView(localImageView);
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
            // Applies the same modulo as selection to find the entry, then opens ClassSongFragment
            // with origin code 404 and that entry, through FragmentHolder on thisFragment's back
            // stack.
            TopEntity tempEntity = topEntityList.get(paramInt % topEntityList.size());
            ClassSongFragment mClassSongFragment = new ClassSongFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_toclasssong_from_where", 404);
            bundle.putSerializable("key_toclasssong_topEntity", tempEntity);
            mClassSongFragment.setArguments(bundle);
            FragmentHolder.MusicAddToBackReplaceFragment(thisFragment, mClassSongFragment);
        }
    };

    private class Myonclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each tile id creates a new fragment of its screen and pushes it through
            // FragmentHolder.MusicAddToBackReplaceFragment. Ids not listed are ignored.
            switch (v.getId()) {
                case R.id.layout_into_music_song_name:// 歌名
                    SongNameFragment mSongNameFragment = new SongNameFragment();
                    FragmentHolder.MusicAddToBackReplaceFragment(thisFragment, mSongNameFragment);
                    break;
                case R.id.layout_into_music_classification:// 分类
                    ClassFragment mClassFragment = new ClassFragment();
                    FragmentHolder.MusicAddToBackReplaceFragment(thisFragment, mClassFragment);
                    break;
                case R.id.layout_into_music_toplist:// 排行
                    // Both editions open NewRankingFeagment, the one ranking screen.
                    boolean isinternational = AboutPreferences
                            .getBooleanPreference("is_international_edition");
                    if (!isinternational) {// 国内版
                        NewRankingFeagment mRankingFeagment = new NewRankingFeagment();
                        FragmentHolder.MusicAddToBackReplaceFragment(thisFragment, mRankingFeagment);
                    } else {// 国际版
                        NewRankingFeagment mNewRankingFeagment = new NewRankingFeagment();
                        FragmentHolder.MusicAddToBackReplaceFragment(thisFragment, mNewRankingFeagment);
                    }
                    break;
                case R.id.layout_into_music_newsong:// 新歌
                    NewSongFragment mNewSongFragment = new NewSongFragment();
                    FragmentHolder.MusicAddToBackReplaceFragment(thisFragment, mNewSongFragment);
                    break;
                case R.id.layout_into_music_singer:// 歌手
                    SingerFragment mSingerFragment = new SingerFragment();
                    FragmentHolder.MusicAddToBackReplaceFragment(thisFragment, mSingerFragment);
                    break;
                default:
                    break;
            }
        }
    }

}
