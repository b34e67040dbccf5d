/*
 * Builds a music category screen with four grids: variety, yeast, special and audition. Each grid
 * is fed by a list of ClassEntity items built from string-array resources and fixed ids in
 * onCreate. Building the list also starts an HTTP request whose handler later fills
 * mTopEntityList. Tapping a grid item packs the tapped entity into a Bundle and opens a detail
 * fragment. Special taps also need mTopEntityList, which is indexed by the entity's id, so they
 * depend on the request having succeeded first. The back button in the layout pops the fragment
 * back stack.
 */
package com.drametro.android.konepad.fragment.music;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.ClassAdapter;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.FragmentHolder;
import com.drametro.android.konepad.model.music.ClassEntity;
import com.drametro.android.konepad.model.music.TopEntity;
import com.drametro.android.konepad.util.HttpGetPostUtil;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.view.NoScrollableGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ClassFragment extends BackHandledFragment {
    private View mView;
    private Context mContext;
    private BackBtnHolder mBackBtnHolder;
    private NoScrollableGridView gv_class_variety;
    private NoScrollableGridView gv_class_yeast;
    private NoScrollableGridView gv_class_special;
    private NoScrollableGridView gv_class_audition;
    private TextView tv_class_title;

    /**
     * Each list is filled once in InitData and given to its adapter by reference, so a grid shows
     * whatever its list holds when the view is built.
     */
    private List<ClassEntity> mVarietyList = new ArrayList<ClassEntity>();
    private List<ClassEntity> mYeaseList = new ArrayList<ClassEntity>();
    private List<ClassEntity> mSpecialList = new ArrayList<ClassEntity>();
    private List<ClassEntity> mAuditionList = new ArrayList<ClassEntity>();

    private ClassAdapter mVarietyClassAdapter;
    private ClassAdapter mYeaseClassAdapter;
    private ClassAdapter mSpecialClassAdapter;
    private ClassAdapter mAuditionClassAdapter;

    /**
     * Starts empty and is replaced by a new list when the request succeeds; SpecialOnitem indexes
     * into it by entity id, so until then special taps only show a toast.
     */
    private List<TopEntity> mTopEntityList = new ArrayList<TopEntity>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is available here because onCreate runs after the fragment is attached;
        // mContext is kept for the adapters, strings and toasts used later.
        mContext = getActivity();
        // Data is loaded in onCreate rather than onCreateView, so a rebuilt view reuses the filled
        // lists instead of appending a second copy of every entry.
        InitData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_class, container, false);
        InitView();

        // The holder is created after InitView on the same inflated root; its listener pops the
        // back stack.
        mBackBtnHolder = new BackBtnHolder(mContext, mView);
        mBackBtnHolder.setBackListener(new mBackListener());
        return mView;
    }

    private void InitView() {
        ((TextView) mView.findViewById(R.id.tv_subtitle_jiantou)).setText("＜");
        tv_class_title = (TextView) mView.findViewById(R.id.tv_class_title);
        tv_class_title.setText(" " + mContext.getString(R.string.main_order_music) + " / " + mContext.getString(R.string.textshow_music_fenlei));

        gv_class_variety = (NoScrollableGridView) mView.findViewById(R.id.gv_class_variety);
        // The variety grid passes 1 as the adapter's third argument while the other three pass 2;
        // each adapter receives the field's list itself.
        mVarietyClassAdapter = new ClassAdapter(mContext, mVarietyList, 1);
        gv_class_variety.setAdapter(mVarietyClassAdapter);
        gv_class_variety.setOnItemClickListener(new VarietyOnItem());

        gv_class_yeast = (NoScrollableGridView) mView.findViewById(R.id.gv_class_yeast);
        mYeaseClassAdapter = new ClassAdapter(mContext, mYeaseList, 2);
        gv_class_yeast.setAdapter(mYeaseClassAdapter);
        gv_class_yeast.setOnItemClickListener(new YeastOnItem());

        gv_class_special = (NoScrollableGridView) mView.findViewById(R.id.gv_class_special);
        mSpecialClassAdapter = new ClassAdapter(mContext, mSpecialList, 2);
        gv_class_special.setAdapter(mSpecialClassAdapter);
        gv_class_special.setOnItemClickListener(new SpecialOnitem());

        gv_class_audition = (NoScrollableGridView) mView.findViewById(R.id.gv_class_audition);
        mAuditionClassAdapter = new ClassAdapter(mContext, mAuditionList, 2);
        gv_class_audition.setAdapter(mAuditionClassAdapter);
        gv_class_audition.setOnItemClickListener(new AuditionOnitem());
    }

    private void InitData() {
        // The four arrays must hold at least 8, 9, 11 and 3 strings; a shorter resource throws
        // ArrayIndexOutOfBoundsException here and fragment creation fails.
        String[] VarietyArr = getResources().getStringArray(R.array.varietysong);
        String[] YeaseArr = getResources().getStringArray(R.array.yeasesong);
        String[] SpecialArr = getResources().getStringArray(R.array.specialsong);
        String[] AuditioArr = getResources().getStringArray(R.array.auditiosong);

        // Variety entries all carry id 0 and differ only by a fixed label string passed as the
        // third argument.
        mVarietyList.add(new ClassEntity(VarietyArr[0], 0, "中国新歌声"));
        mVarietyList.add(new ClassEntity(VarietyArr[1], 0, "我是歌手"));
        mVarietyList.add(new ClassEntity(VarietyArr[2], 0, "中国好歌曲"));
        mVarietyList.add(new ClassEntity(VarietyArr[3], 0, "天籁之战"));
        mVarietyList.add(new ClassEntity(VarietyArr[4], 0, "梦想的声音"));
        mVarietyList.add(new ClassEntity(VarietyArr[5], 0, "歌手"));
        mVarietyList.add(new ClassEntity(VarietyArr[6], 0, "盖世音雄"));
        mVarietyList.add(new ClassEntity(VarietyArr[7], 0, "中国好声音"));

        // In the other three lists, the second argument is an id that varies per entry and the
        // third is empty.
        mYeaseList.add(new ClassEntity(YeaseArr[0], 22, ""));
        mYeaseList.add(new ClassEntity(YeaseArr[1], 12, ""));
        mYeaseList.add(new ClassEntity(YeaseArr[2], 18, ""));
        mYeaseList.add(new ClassEntity(YeaseArr[3], 13, ""));
        mYeaseList.add(new ClassEntity(YeaseArr[4], 19, ""));
        mYeaseList.add(new ClassEntity(YeaseArr[5], 8, ""));
        mYeaseList.add(new ClassEntity(YeaseArr[6], 23, ""));
        mYeaseList.add(new ClassEntity(YeaseArr[7], 11, ""));
        mYeaseList.add(new ClassEntity(YeaseArr[8], 37, ""));

        // These ids double as indexes into mTopEntityList in SpecialOnitem; the largest is 14,
        // which is why that handler requires at least 15 entries.
        mSpecialList.add(new ClassEntity(SpecialArr[0], 3, ""));
        mSpecialList.add(new ClassEntity(SpecialArr[1], 4, ""));
        mSpecialList.add(new ClassEntity(SpecialArr[2], 13, ""));
        mSpecialList.add(new ClassEntity(SpecialArr[3], 9, ""));
        mSpecialList.add(new ClassEntity(SpecialArr[4], 8, ""));
        mSpecialList.add(new ClassEntity(SpecialArr[5], 7, ""));
        mSpecialList.add(new ClassEntity(SpecialArr[6], 6, ""));
        mSpecialList.add(new ClassEntity(SpecialArr[7], 5, ""));
        mSpecialList.add(new ClassEntity(SpecialArr[8], 11, ""));
        mSpecialList.add(new ClassEntity(SpecialArr[9], 12, ""));
        mSpecialList.add(new ClassEntity(SpecialArr[10], 14, ""));


        mAuditionList.add(new ClassEntity(AuditioArr[0], 29, ""));
        mAuditionList.add(new ClassEntity(AuditioArr[1], 20, ""));
        mAuditionList.add(new ClassEntity(AuditioArr[2], 28, ""));

        // The request runs asynchronously, so InitData returns before the response arrives and
        // topicJsonHttpResponseHandler fills mTopEntityList later.
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "18");
        HttpGetPostUtil.get("http://music.example/api/get_content_list", requestParams, topicJsonHttpResponseHandler);
    }


    /**
     * Variety taps open VarietyFragment rather than ClassSongFragment, and put no source code in
     * the bundle.
     */
    private class VarietyOnItem implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VarietyFragment mVarietyFragment = new VarietyFragment();
            Bundle bundle = new Bundle();
            // The tapped entity travels as a Serializable argument; the cast throws
            // ClassCastException if ClassEntity does not implement Serializable.
            bundle.putSerializable("key_toclasssong_classEntity", (Serializable) mVarietyList.get(position));
            mVarietyFragment.setArguments(bundle);
            FragmentHolder.MusicAddToBackReplaceFragment(ClassFragment.this, mVarietyFragment);
        }
    }

    private class YeastOnItem implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ClassSongFragment mClassSongFragment = new ClassSongFragment();
            Bundle bundle = new Bundle();
            // Each ClassSongFragment launch tags its source with a distinct code (402 here, 403
            // and 405 in the other handlers) alongside the tapped entity.
            bundle.putInt("key_toclasssong_from_where", 402);
            bundle.putSerializable("key_toclasssong_classEntity", (Serializable) mYeaseList.get(position));
            mClassSongFragment.setArguments(bundle);
            FragmentHolder.MusicAddToBackReplaceFragment(ClassFragment.this, mClassSongFragment);
        }
    }

    private class SpecialOnitem implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Guards the id lookup below: with fewer than 15 topic entries, an id such as 14 would
            // be out of range, so a toast is shown instead.
            if (mTopEntityList.size() >= 15) {
                ClassSongFragment mClassSongFragment = new ClassSongFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("key_toclasssong_from_where", 403);
                // Position and id differ: tapping the third special item (position 2) reads its id
                // 13 and passes mTopEntityList.get(13), not get(2).
                int mPosition = mSpecialList.get(position).getId();
                bundle.putSerializable("key_toclasssong_topEntity", (Serializable) mTopEntityList.get(mPosition));
                bundle.putSerializable("key_toclasssong_classEntity", (Serializable) mSpecialList.get(position));
                mClassSongFragment.setArguments(bundle);
                FragmentHolder.MusicAddToBackReplaceFragment(ClassFragment.this, mClassSongFragment);
            } else {
                ToastUtil.myToast(mContext, mContext.getString(R.string.toast_special_no_data), 1000);
            }
        }
    }

    private class AuditionOnitem implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ClassSongFragment mClassSongFragment = new ClassSongFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_toclasssong_from_where", 405);
            bundle.putSerializable("key_toclasssong_classEntity", (Serializable) mAuditionList.get(position));
            mClassSongFragment.setArguments(bundle);
            FragmentHolder.MusicAddToBackReplaceFragment(ClassFragment.this, mClassSongFragment);
        }
    }


    private JsonHttpResponseHandler topicJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                // getBoolean throws if the key is missing; like any other parse error, that lands
                // in the catch and leaves mTopEntityList unchanged.
                boolean result = response.getBoolean("result");
                if (result) {
                    JSONArray dataArray = response.getJSONArray("data");
                    Gson gson = new Gson();
                    // Gson builds a fresh ArrayList from the data array and replaces the field, so
                    // the array's order decides which entry each special id selects.
                    mTopEntityList = gson.fromJson(dataArray.toString(), new TypeToken<ArrayList<TopEntity>>() {
                    }.getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // Failures go only to the base handler; mTopEntityList keeps its initial empty list,
            // so special taps keep showing the toast.
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }
    };


    private class mBackListener implements BackListener {

        @Override
        public void onBack() {
            // Pops the most recent entry on this fragment's manager back stack; if the stack is
            // empty the call does nothing.
            getFragmentManager().popBackStack();
        }
    }


    @Override
    protected boolean onBackPressed() {
        // Always returns false; the on-screen back button goes through mBackListener rather than
        // this method.
        return false;
    }
}
