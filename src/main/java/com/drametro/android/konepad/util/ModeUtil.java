/*
 * Saves and restores a list of page title/visibility pairs as GB2312 text in the settings folder.
 * The writer emits one "title\tshow" line per entity, and the reader splits each line back on the
 * tab. Both methods must agree on encoding, folder and format for the list to round-trip.
 */
package com.drametro.android.konepad.util;

import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.log.Logger;
import com.drametro.android.konepad.model.PageEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ModeUtil {

	/**
	 * 将PageEntity的集合写进文本信息
	 * @param pageEntityList
	 */
	public static boolean writePageEntityInfoToFile(List<PageEntity> pageEntityList,String filenName){
		StringBuilder sb = new StringBuilder();
		for(PageEntity mPageEntity : pageEntityList){
			sb.append(mPageEntity.getTitlename());
		   	sb.append("\t");
		   	// Appending the boolean writes "true" or "false", the exact strings the reader
		   	// matches.
		   	sb.append(mPageEntity.isShow());
		   	sb.append("\n");
		}
		FileUtil.MakeDir(AppConfig.TEMP_SET_PATH);
		File setfile = new File(AppConfig.TEMP_SET_PATH+filenName);
		try {
	   		// An existing file is deleted, then recreated by the FileOutputStream, so each write
	   		// replaces the whole content.
	   		if (setfile.exists()) {
	           setfile.delete();
	       	} else {
	           setfile.createNewFile();
	       	}
	   		String writeinfo = sb.toString();
	   		Logger.e("ModeUtil",writeinfo);
			FileOutputStream fos = new FileOutputStream(setfile);
			fos.write(sb.toString().getBytes("GB2312"));
			fos.flush();
			fos.close();
	   	} catch (IOException e) {
	   		e.printStackTrace();
	   		// Returns false only when an IOException occurs while creating or writing the file.
	   		return false;
	   	}
		return true;
	}
	
	/**
	 * 获取读取文本文件 返回PageEntity的集合
	 * @param filename
	 * @return 一个由PageEntity组成的集合
	 */
	public static List<PageEntity> analysesTextForPageEntityData(String filename)throws Exception{
		List<PageEntity> dataList = new ArrayList<PageEntity>();
		InputStreamReader isr = null;
		BufferedReader reader = null;
		File file = new File(AppConfig.TEMP_SET_PATH+filename);
		if(!file.isFile()||!file.exists()){
			throw new Exception("File is not exists");
		}else{
			String lineStr;
			isr = new InputStreamReader(new FileInputStream(file), "GB2312");
			reader = new BufferedReader(isr);
			while((lineStr =reader.readLine()) != null){
				String[] fields = lineStr.split("\t");
				if(fields.length < 2)
					continue;
				else{
					PageEntity tempEntity = new PageEntity();
					tempEntity.setTitlename(fields[0]);
					// Any value other than exactly "true" or "false" leaves show at the PageEntity
					// default.
					if("true".equals(fields[1])){
						tempEntity.setShow(true);
					}else if("false".equals(fields[1])){
						tempEntity.setShow(false);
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
}
