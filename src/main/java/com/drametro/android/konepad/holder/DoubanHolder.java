/*
 * Fetches one film's detail JSON text, copies selected fields into a YCMovie, stores it through
 * YCMovieDao, and keeps those fields so getLocalMovie can copy them onto the LocalMovieEntity
 * given at construction. All parsing and the database write happen inside the constructor, so
 * building an instance is the whole import step. A JSONException stops parsing at the first
 * missing key, is logged, and skips the database write.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.drametro.android.konepad.dao.moive.YCMovieDao;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;
import com.drametro.android.konepad.model.movie.YCMovie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoubanHolder {

	private String TAG = "DoubanHolder";
	private String mSummary;
	private float average;
	private String movieImg;
	private String castsString;
	private String mdirectorString;
	private String[] genresArray;
	private LocalMovieEntity mLocalMovieEntity;

	private YCMovieDao mYCMovieDao;

	/**
	 * Static, so one lock is shared by every instance and database writes from different threads
	 * run one at a time.
	 */
	private static Object DATA_LOCK = new Object(); // 用户操作DataBase同步的控制数据锁对象

	public DoubanHolder(Context mContext, String JsonString,
			LocalMovieEntity mLocalMovieEntity) {
		mYCMovieDao = new YCMovieDao(mContext);
		this.mLocalMovieEntity = mLocalMovieEntity;
		try {
			JSONObject Allobject = new JSONObject(JsonString);
			JSONArray genres = Allobject.getJSONArray("genres");
			genresArray = new String[genres.length()];
			for (int i = 0; i < genres.length(); i++) {
				// Each element is cast to String, so the genres array is expected to hold only
				// strings.
				genresArray[i] = (String) genres.get(i);

			}

			// 获取国家信息
			JSONArray countries = Allobject.getJSONArray("countries");
			String[] countriesArray = new String[countries.length()];
			for (int i = 0; i < countries.length(); i++) {
				countriesArray[i] = (String) countries.get(i);
			}

			JSONObject images = Allobject.getJSONObject("images");
			movieImg = images.getString("large");

			// 评分
			JSONObject rating = Allobject.getJSONObject("rating");
			average = (float) rating.getDouble("average");

			// 获取演员信息
			JSONArray casts = Allobject.getJSONArray("casts");
			// Casts and directors are kept as raw JSON array text, not parsed into objects.
			castsString = casts.toString();

			// 获取导演信息
			JSONArray directors = Allobject.getJSONArray("directors");

			mdirectorString = directors.toString();


			// 获取电影简介
			mSummary = Allobject.getString("summary");

			// 获取电影出品年
			String mYear = Allobject.getString("year");

			Gson gson = new Gson();
			// Gson maps any matching fields first; the setters below then overwrite the ones taken
			// from the parsed object.
			YCMovie mYCMovie = gson.fromJson(JsonString, YCMovie.class);
			String doubanID = Allobject.getString("id");
			mYCMovie.setDouBanId(doubanID);
			mYCMovie.setMovieId(mLocalMovieEntity.getMovieId());
			mYCMovie.setMovieName(Allobject.getString("title"));
			mYCMovie.setGenres(genresArray);
			mYCMovie.setMovieImg(movieImg);
			mYCMovie.setSummary(mSummary);
			mYCMovie.setYear(mYear);
			// The float is turned into text by concatenation, e.g. 7.5f becomes "7.5".
			mYCMovie.setAverage(average + "");
			mYCMovie.setCountries(countriesArray);
			mYCMovie.setCastsStr(castsString);
			mYCMovie.setDirectorStr(mdirectorString);

			synchronized (DATA_LOCK) {
				mYCMovieDao.insertOrReplace(mYCMovie);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Mutates and returns the same entity passed to the constructor; fields not reached before a
	 * parse failure are copied as null or 0.
	 */
	public LocalMovieEntity getLocalMovie() {
		mLocalMovieEntity.setSummary(mSummary);
		mLocalMovieEntity.setMovieImg(movieImg);
		mLocalMovieEntity.setAverage(average + "");
		mLocalMovieEntity.setCastsStr(castsString);
		mLocalMovieEntity.setDirectorStr(mdirectorString);
		mLocalMovieEntity.setGenres(genresArray);
		return mLocalMovieEntity;
	}

}
