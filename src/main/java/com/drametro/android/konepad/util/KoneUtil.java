/*
 * Parses GB18030-encoded, tab-separated text files into song, singer and movie entity lists. Each
 * parser splits every line on tabs, skips lines with too few columns and maps columns by position.
 * Numeric columns go through Integer.parseInt, so a non-numeric value aborts the parse with
 * NumberFormatException. Singer parsing first reads topsinger.dat from the temp database folder to
 * attach a rank id to each singer. Movie parsing unpacks coded genre and label columns through two
 * lookup tables.
 */
package com.drametro.android.konepad.util;

import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.model.movie.LocalMovieEntity;
import com.drametro.android.konepad.model.music.SingerEntity;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.model.music.TopSinger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class KoneUtil {
	
	/**
	 * 解析文本文件，获得歌曲信息集合
	 * @param path
	 * @param isKtv
	 * @return
	 * @throws Exception
	 */
	public static List<SongEntity> analysesTextForSongData(String path,boolean isKtv) throws Exception{
		List<SongEntity> dataList = new ArrayList<SongEntity>();
		InputStreamReader isr = null;
		BufferedReader reader = null;
		File file = new File(path);
		if(!file.isFile()||!file.exists()){
			throw new Exception("File is not exists");
		}else{
			String lineStr;
			isr = new InputStreamReader(new FileInputStream(file), "GB18030");
			reader = new BufferedReader(isr);
			while((lineStr =reader.readLine()) != null){
				String[] fields = lineStr.split("\t");
				if(fields.length < 11){
					continue;
				}else{
					// In KTV mode, numbers containing "Y3D" are dropped. Numbers containing "YHD"
					// are dropped unless the music class column is exactly "28", e.g. "YHD001"
					// with class "12" is skipped but with "28" it is kept.
					if(isKtv){
						if( ( fields[0].contains("Y3D") ) || ( fields[0].contains("YHD") && !"28".equals(fields[5] )
							) ){
							continue;
						}
					}
					SongEntity tempEntity = new SongEntity();
					tempEntity.setNumber(fields[0]);
					tempEntity.setOriginalAccompany(Integer.parseInt(fields[1]));
					tempEntity.setName(fields[2]);
					tempEntity.setVolume(Integer.parseInt(fields[3]));
					tempEntity.setLanguage(Integer.parseInt(fields[4]));
					tempEntity.setMusicClass(Integer.parseInt(fields[5]));
					tempEntity.setWordCount(Integer.parseInt(fields[6]));
					tempEntity.setSinger(fields[7]);
					tempEntity.setFirstName(fields[8]);
					tempEntity.setHit(Integer.parseInt(fields[9]));
					tempEntity.setSongClass(Integer.parseInt(fields[10]));
					// Cloud defaults to 1 when the optional column is absent. With 13 or more
					// columns it keeps the entity's default.
					if( fields.length == 11){
						tempEntity.setCloud(1);
					}else if( fields.length == 12){
						tempEntity.setCloud(Integer.parseInt(fields[11]));
					}
					dataList.add(tempEntity);
				}
			}
		}
		if(reader != null)
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return dataList;
	}
	
	/**
	 * 解析文本文件，获得排行歌手信息
	 * @param path
	 * @return
	 * @throws Exception
	 */
	private static List<TopSinger> analysesTextForTopSingersData(String path)throws Exception{
		List<TopSinger> dataList = new ArrayList<TopSinger>();
		InputStreamReader isr = null;
		BufferedReader reader = null;
		File file = new File(path);
		if(!file.isFile()||!file.exists()){
			throw new Exception("File is not exists");
		}else{
			String lineStr;
			isr = new InputStreamReader(new FileInputStream(file), "GB18030");
			reader = new BufferedReader(isr);
			while((lineStr =reader.readLine()) != null){
				String[] fields = lineStr.split("\t");
				if(fields.length < 2 )
					continue;
				else{
					TopSinger tempEntity = new TopSinger();
					tempEntity.setSingername(fields[0]);
					tempEntity.setTopid(Integer.parseInt(fields[1]));
					dataList.add(tempEntity);
				}
			}
		}
		if(reader != null)
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return dataList;
	}
	
	/**
	 * 解析文本文件，获得歌手信息集合
	 * @param path
	 * @return
	 * @throws Exception
	 */
	public static List<SingerEntity> analysesTextForSingerData(String path) throws Exception{
		List<SingerEntity> dataList = new ArrayList<SingerEntity>();
		List<TopSinger> topsingerList = new ArrayList<TopSinger>();
		// The rank file is read first, so a missing topsinger.dat throws even when the singer file
		// exists.
		topsingerList = analysesTextForTopSingersData(AppConfig.TEMP_DB_PATH+"topsinger.dat");
		InputStreamReader isr = null;
		BufferedReader reader = null;
		File file = new File(path);
		if(!file.isFile()||!file.exists()){
			throw new Exception("File is not exists");
		}else{
			String lineStr;
			isr = new InputStreamReader(new FileInputStream(file), "GB18030");
			reader = new BufferedReader(isr);
			while((lineStr =reader.readLine()) != null){
				String[] fields = lineStr.split("\t");
				if(fields.length < 5)
					continue;
				else{
					SingerEntity tempEntity = new SingerEntity();
					tempEntity.setFirstName(fields[0]);
					tempEntity.setNumber(fields[1]);
					// For each singer the first rank entry with an equal name wins. A singer with
					// no match keeps the entity's default topid.
					for(int i =0 ; i< topsingerList.size() ; i++){
						if(fields[2].equals(topsingerList.get(i).getSingername())){
							tempEntity.setTopid(topsingerList.get(i).getTopid());
							break;
						}
					}
					tempEntity.setName(fields[2]);
					tempEntity.setGender(Integer.parseInt(fields[3]));
					tempEntity.setAddress(Integer.parseInt(fields[4]));
					dataList.add(tempEntity);
				}
			}
		}
		if(reader != null)
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return dataList;
	}
	
	/**
	 * 解析文本文件，获得影片信息集合
	 * @param path
	 * @return
	 * @throws Exception
	 */
	public static List<LocalMovieEntity> analysesTextForMovieData(String path) throws Exception{
		List<LocalMovieEntity> dataList = new ArrayList<LocalMovieEntity>();
		InputStreamReader isr = null;
		BufferedReader reader = null;
		File file = new File(path);
		if(!file.isFile()||!file.exists()){
			throw new Exception("File is not exists");
		}else{
			String lineStr;
			isr = new InputStreamReader(new FileInputStream(file), "GB18030");
			reader = new BufferedReader(isr);
			while((lineStr =reader.readLine()) != null){
				String[] fields = lineStr.split("\t");
				// Only rows whose id contains "YHD" or "Y3D" become movies; every other line is
				// ignored whatever its column count.
				if(fields[0].contains("YHD") || fields[0].contains("Y3D")){
					if( fields.length < 11){
						continue;
					}else{
						String genress = fields[4];
						String temp = fields[6];
						// The genre column holds one digit per genre slot. Any length other than 3
						// falls back to "111", giving all three slots the code-1 label.
						if(genress.length() != 3)
							genress = "111";
						// Kinds "20" and "28" are left out of the movie list.
						if("20".equals(fields[5])  || "28".equals(fields[5]))
							continue;
						LocalMovieEntity tempEntity = new LocalMovieEntity();
						tempEntity.setMovieId(fields[0]);
						tempEntity.setMovieName(fields[2]);
						tempEntity.setKind(Integer.parseInt(fields[5]));
						tempEntity.setGenres1(getGenres(genress.substring(0, 1)));
						tempEntity.setGenres2(getGenres(genress.substring(1, 2)));
						tempEntity.setGenres3(getGenres(genress.substring(2)));
						// Column 6 is packed by length. Three characters give label1 and a
						// two-digit score ("485" → label1 4, score 85, label2 0). Four give
						// label1, label2 and score ("3290" → 3, 2, 90). Six give a four-digit year
						// and a two-digit country code ("201611" → year 2016, code 11). Other
						// lengths set none of these.
						if(temp.length() == 3){
							tempEntity.setLabel1(Integer.parseInt(temp.substring(0, 1)));
							tempEntity.setScore(Integer.parseInt(temp.substring(1)));
							tempEntity.setLabel2(0);
						}else if(temp.length() == 4){
							tempEntity.setLabel1(Integer.parseInt(temp.substring(0, 1)));
							tempEntity.setLabel2(Integer.parseInt(temp.substring(1, 2)));
							tempEntity.setScore(Integer.parseInt(temp.substring(2)));
						}else if(temp.length() == 6){
							tempEntity.setCountry(getCountry(temp.substring(4)));
							tempEntity.setYear(Integer.parseInt(temp.substring(0, 4)));
						}
						tempEntity.setDouBanId(fields[7]);
						tempEntity.setMovieChar(fields[8]);
						tempEntity.setPlayCount(Integer.parseInt(fields[9]));
						// The whole raw line is kept as the instruction text.
						tempEntity.setInstruction(lineStr);
						if( fields.length == 11){
							tempEntity.setCloud(1);
						}else if( fields.length == 12){
							tempEntity.setCloud(Integer.parseInt(fields[11]));
						}
						dataList.add(tempEntity);
					}
				}
			}
		}
		if(reader != null)
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return dataList;
	}
	
	/**
	 * Codes 1 to 7 map to genre names; any other number returns an empty string, and a non-digit
	 * throws NumberFormatException.
	 */
	private static String getGenres(String type){
		int key = Integer.parseInt(type);
		String genres = "";
	    switch(key){
		    case 1:genres= "其他";break;  
		    case 2:genres= "爱情";break;  
		    case 3:genres= "科幻";break;  
		    case 4:genres= "喜剧";break;  
		    case 5:genres= "恐怖";break;  
		    case 6:genres= "动画";break;  
		    case 7:genres= "动作";break; 
	    }
		return genres;
	}
	
	/**
	 * Codes 10 to 20 map to region names; anything else returns an empty string.
	 */
	private static String getCountry(String val){
		String country = "";
		int key = Integer.parseInt(val);
		switch(key){
			case 10:country = "其他";break;  
			case 11:country = "大陆";break;  
			case 12:country = "香港";break;  
			case 13:country = "台湾";break;  
			case 14:country = "日本";break;  
			case 15:country = "韩国";break;  
			case 16:country = "美国";break;  
			case 17:country = "英国";break;  
			case 18:country = "印度";break;  
			case 19:country = "泰国";break;  
			case 20:country = "俄罗斯";break;  
		}
		return country;
	}
}
