/*
 * Reads a stored language code and maps four of the eight LANGUAGE_* values to a Locale. It then
 * writes that locale back into the Resources of the given Context.
 */
package com.drametro.android.konepad.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 
 * @ClassName: LanguageConfig
 * @Description: 语言相关配置
 *
 */
public class LanguageConfig {
	/**中文简体*/
	public static final int LANGUAGE_CHINA = 101;
	/**英文*/
	public static final int LANGUAGE_ENGLISH = 102 ; 
	/**韩语*/
	public static final int LANGUAGE_KOREAN = 103 ; 
	
	/**越南语言*/
	public static final int LANGUAGE_VIETNAMESE = 104 ; 
	/**日语*/
	public static final int LANGUAGE_JAPANESE = 105 ;
	/**中文繁体*/
	public static final int LANGUAGE_TRADITIONAL_CHINESE = 106 ;
	/**印度尼西亚语言*/
	public static final int LANGUAGE_INDONESIA_LANGUAGE = 107 ;
	/**维吾尔语言*/
	public static final int LANGUAGE_UYGUR_LANGUAGE = 108 ; 
	
	/**
	 * 根据当前值改变语言，未支持的语言保持当前设置
	 * @param mContext
	 */
	public static void changeAppLanguage(Context mContext){
		// The stored value is compared against the LANGUAGE_* codes; a value matching none of the
		// handled cases changes nothing.
		int language = AboutPreferences.getLanguageIntPreference("language_setting_type") ;
		
		
		Resources res = mContext.getResources();  
	    DisplayMetrics dm = res.getDisplayMetrics();  
	    // conf is the Resources' own Configuration object, changed in place before it is passed
	    // back below.
	    Configuration conf = res.getConfiguration();  
	    // Only 101, 102, 106 and 107 set a locale; for example, 106 gives Locale.TAIWAN. Codes
	    // 103, 104, 105 and 108, and any other value, leave conf.locale as it was.
	    switch(language){
	    case LANGUAGE_CHINA:
	    	conf.locale = Locale.CHINA ;
	    	break ;
	    case LANGUAGE_ENGLISH: 
	        conf.locale = Locale.ENGLISH;
	        break;
	    case LANGUAGE_TRADITIONAL_CHINESE:
	    	conf.locale = Locale.TAIWAN ;
	    	break ;
	    case LANGUAGE_INDONESIA_LANGUAGE:
	    	// Locale has no predefined constant for Indonesia, so this one is built from the
	    	// language "in" and the country "ID".
	    	conf.locale = new Locale("in" , "ID") ;
	    	break ;
	   default : 
		   break ; 
	    }
        // Runs even when no case matched, writing the current configuration back together with the
        // same display metrics.
        res.updateConfiguration(conf, dm);
	}

}
