/*
 * Wires the movie page so that every clickable area, three list tiles and six genre buttons, opens
 * a MovieListFragment. The fragment receives an integer under "key_movie_from_where" that depends
 * on which view was tapped. The constructor only stores its context and host fragment, and
 * InitView then binds the views and attaches the listeners.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.fragment.movie.MovieListFragment;

/**
 * 电影页面的通用页面类
 */
public class PageNewMovieHolder {

    private Context mContext;// 上下文
    private Fragment thisFragment;
    private Activity mActivity;

    private RelativeLayout layout_into_movie_xinpiansudi;// 影片速递
    private RelativeLayout layout_into_moive_bendian_dianjibang;// 本地点击榜
    private RelativeLayout layout_into_movie_douban_pingfenbang;// 评分榜

    private ImageView img_movie_3D_reflection;// 3D倒影
    private ImageView img_movie_horror_reflection;// 恐怖倒影

    private ImageView imgbtn_science_fiction_film;// 科幻
    private ImageView imgbtn_love_story;// 爱情
    private ImageView imgbtn_action_movie;// 动作
    private ImageView imgbtn_comedy;// 喜剧
    private ImageView imgbtn_horror;// 恐怖
    private ImageView imgbtn_3d_movie;// 3D

    public PageNewMovieHolder(Context mContext, Fragment thisFragment) {
        this.mContext = mContext;
        this.thisFragment = thisFragment;
        // The cast means the constructor only works with an Activity as its Context.
        this.mActivity = (Activity) mContext;
    }

    /**
     * 初始化页面布局
     *
     * @param mView
     */
    public void InitView(View mView) {

        // Must be called with the inflated movie page. All nine views share the same click
        // routing.
        layout_into_movie_xinpiansudi = (RelativeLayout) mView.findViewById(R.id.layout_into_movie_xinpiansudi);
        layout_into_moive_bendian_dianjibang = (RelativeLayout) mView
                .findViewById(R.id.layout_into_moive_bendian_dianjibang);
        layout_into_movie_douban_pingfenbang = (RelativeLayout) mView
                .findViewById(R.id.layout_into_movie_douban_pingfenbang);

        imgbtn_science_fiction_film = (ImageView) mView.findViewById(R.id.imgbtn_science_fiction_film);// 科幻
        imgbtn_love_story = (ImageView) mView.findViewById(R.id.imgbtn_love_story);// 爱情
        imgbtn_action_movie = (ImageView) mView.findViewById(R.id.imgbtn_action_movie);// 动作
        imgbtn_comedy = (ImageView) mView.findViewById(R.id.imgbtn_comedy);// 喜剧
        imgbtn_horror = (ImageView) mView.findViewById(R.id.imgbtn_horror);// 恐怖
        imgbtn_3d_movie = (ImageView) mView.findViewById(R.id.imgbtn_3d_movie);// 3D

        layout_into_movie_xinpiansudi.setOnClickListener(new Myonclick());
        layout_into_moive_bendian_dianjibang.setOnClickListener(new Myonclick());
        layout_into_movie_douban_pingfenbang.setOnClickListener(new Myonclick());

        // Each view gets its own Myonclick, and the handler tells them apart by view id rather
        // than by instance.
        imgbtn_science_fiction_film.setOnClickListener(new Myonclick());
        imgbtn_love_story.setOnClickListener(new Myonclick());
        imgbtn_action_movie.setOnClickListener(new Myonclick());
        imgbtn_comedy.setOnClickListener(new Myonclick());
        imgbtn_horror.setOnClickListener(new Myonclick());
        imgbtn_3d_movie.setOnClickListener(new Myonclick());
    }

    private class Myonclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A new fragment and Bundle are made on every click, so no arguments carry over
            // between taps.
            MovieListFragment mMovieListFragment = new MovieListFragment();
            Bundle bundle = new Bundle();
            // Maps the tapped view to its origin code: the three tiles give 601 to 603 in order,
            // and the six genre buttons give 605 to 610.
            switch (v.getId()) {
                case R.id.layout_into_movie_xinpiansudi:// 影片速递
                    bundle.putInt("key_movie_from_where", 601);
                    break;
                case R.id.layout_into_moive_bendian_dianjibang:// 本地点击榜
                    bundle.putInt("key_movie_from_where", 602);
                    break;
                case R.id.layout_into_movie_douban_pingfenbang:// 评分榜
                    bundle.putInt("key_movie_from_where", 603);
                    break;
                case R.id.imgbtn_science_fiction_film:// 科幻
                    bundle.putInt("key_movie_from_where", 605);
                    break;
                case R.id.imgbtn_love_story:// 爱情
                    bundle.putInt("key_movie_from_where", 606);
                    break;
                case R.id.imgbtn_action_movie:// 动作
                    bundle.putInt("key_movie_from_where", 607);
                    break;
                case R.id.imgbtn_comedy:// 喜剧
                    bundle.putInt("key_movie_from_where", 608);
                    break;
                case R.id.imgbtn_horror:// 恐怖
                    bundle.putInt("key_movie_from_where", 609);
                    break;
                case R.id.imgbtn_3d_movie:// 3d
                    bundle.putInt("key_movie_from_where", 610);
                    break;
                // An unmatched id leaves the Bundle without "key_movie_from_where", but the
                // fragment is still opened.
                default:
                    break;
            }
            // Whatever the code, the list screen is pushed through
            // FragmentHolder.MusicAddToBackReplaceFragment from thisFragment.
            mMovieListFragment.setArguments(bundle);
            FragmentHolder.MusicAddToBackReplaceFragment(thisFragment, mMovieListFragment);
        }
    }
}
