/*
 * Converts Serializable objects to Base64 text and back, using Java object streams over in-memory
 * byte arrays with the Commons Net Base64 codec. Each public method delegates to a private one.
 * Failures are caught and printed rather than thrown, so callers get an empty string from
 * serialization and null from either deserializer.
 */
package com.drametro.android.konepad.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.net.util.Base64;

/**
 * 
 * @Description 序列化和反序列化实体类工具类
 */
public class SerializableUtil {

	/**
	 * 对象序列化 Base64编码
	 * @param object 
	 * @return String 序列化之后的字符串
	 */
	public static String srializableObject(Serializable object){
		return srializable(object);
	}
	
	/**
	 * 对象序列化 Base64编码
	 * @param object
	 * @return
	 */
	private static String srializable(Serializable object) {
		String result="";
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			//编码
			byte[] base64Bytes = Base64.encodeBase64(baos.toByteArray());
			result = new String(base64Bytes);
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
				baos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 对象反序列化 Base64解码
	 * @param base64Code
	 * @return
	 */
	public static Serializable deSrializableToObject(String base64Code){
		return deSrializable(base64Code);
	}
	
	/**
	 * 对象反序列化 Base64解码
	 * @param base64Code  base64编码的序列化字符串
	 * @return List 反序列化得到的对象集合
	 */
	public static <T extends Serializable> List<T> deSrializableToList(String base64Code){
		return deSrializableList(base64Code);
	}
	
	/**
	 * base64编码的序列化字符串还原成对象
	 * @param base64Code
	 * @return
	 */
	private static Serializable deSrializable(String base64Code) {
		Serializable obj=null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		try {
			//解码
			byte[] base64Bytes = Base64.decodeBase64(base64Code.getBytes());
			bais = new ByteArrayInputStream(base64Bytes);
			ois = new ObjectInputStream(bais);
			// Any decoding, stream or class failure is caught below and leaves obj null.
			obj = (Serializable) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				ois.close();
				bais.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
	
	/**
	 * base64编码的序列化字符串还原成对象List
	 * @param base64Code
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Serializable> List<T> deSrializableList(String base64Code){
		List<T> list = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		try {
			//解码
			byte[] base64Bytes = Base64.decodeBase64(base64Code.getBytes());
			bais = new ByteArrayInputStream(base64Bytes);
			ois = new ObjectInputStream(bais);
			// The cast is unchecked. Only the outer object is a List at runtime and its elements
			// are not verified, so a wrong element type shows up as a ClassCastException where the
			// caller reads the elements.
			list = (List<T>)ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				ois.close();
				bais.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
