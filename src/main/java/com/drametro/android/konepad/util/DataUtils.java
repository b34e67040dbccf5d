/*
 * Turns numeric song attributes into display strings: a language code, a sound-effect label, and a
 * score shown with a decimal point.
 */
package com.drametro.android.konepad.util;

/**
 * 获取数据工具类
 * 
 */
public class DataUtils {

	/**
	 * 根据语言代码返回语言
	 * @param language 语言代码
	 * @return 语言名称，未知代码返回空字符串
	 */
	public static String getLanguage(int language) {
		String mlanguage = "";
		// Codes 0 to 16 are mapped; any other value, negatives included, returns the empty string.
		switch(language) {
		case 0:
			mlanguage = "其它";
			break;
		case 1:
			mlanguage = "国语";
			break;
		case 2:
			mlanguage = "粤语";
			break;
		case 3:
			mlanguage = "英语";
			break;
		case 4:
			mlanguage = "日语";
			break;
		case 5:
			mlanguage = "韩语";
			break;
		case 6:
			mlanguage = "闽南语";
			break;
		case 7:
			mlanguage = "泰语";
			break;
		case 8:
			mlanguage = "马来";
			break;
		case 9:
			mlanguage = "方言";
			break;
		case 10:
			mlanguage = "印尼";
			break;
		case 11:
			mlanguage = "印度";
			break;
		case 12:
			mlanguage = "越南";
			break;
		case 13:
			mlanguage = "菲律宾";
			break;
		case 14:
			mlanguage = "缅甸";
			break;
		case 15:
			mlanguage = "柬埔寨";
			break;
		case 16:
			mlanguage = "芬兰";
			break;
		default:
			break;
		}
		return mlanguage;
	}

	/**
	 * 根据音效编号获取音效中文字符串
	 * @param label 音效编号
	 * @return String
	 */
	public static String getLabel(int label) {
		String mLabel = "";
		// Only 1 to 5 are mapped; 0 and any other value return the empty string.
		switch(label) {
		case 1:
			mLabel = "5.1声道";
			break;
		case 2:
			mLabel = "双声道";
			break;
		case 3:
			mLabel = "7.1声道";
			break;
		case 4:
			mLabel = "韩文硬字";
			break;
		case 5:
			mLabel = "国语配音";
			break;
		default:
			break;
		}
		
		return mLabel;
		
	}

	/**
	 * 根据得分获取比例
	 * @param average 得分
	 * @return 在第一位数字后插入小数点的字符串
	 */
	public static String getAverage(int average) {
		String mAverage = Integer.toString(average);
		// A point goes after the first character: 856 gives "8.56", 100 gives "1.00", a single
		// digit such as 7 stays "7", and -85 gives "-.85".
		if (mAverage.length() > 1) {
			StringBuilder sbStr = new StringBuilder(mAverage);
			sbStr.insert(1, ".");
			mAverage = sbStr.toString();
		}
		return mAverage;
	}
}
