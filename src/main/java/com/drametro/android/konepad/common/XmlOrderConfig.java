/*
 * String names of remote setting operations, one constant per operation. They cover display and
 * HDMI output, SPDIF audio, volume, scrolling text, WiFi, passwords, shutdown, restore to defaults
 * and system updates. Every value is the camel-case spelling of an operation, and matching is by
 * exact string. Callers should therefore use the constant rather than retype the text.
 */
package com.drametro.android.konepad.common;

public class XmlOrderConfig {
	
	public final static String SET_GBMODE="setGBMode";
	
	public final static String IMPORT_SONG_DATA="importSongData";
	
	public final static String SET_HDMI_BRIGHTNESS = "setHDMIBrightness";
	
	/**
	 * A separate operation from SET_HDMI_OUT_PUTMODE below, even though both set an HDMI output
	 * mode.
	 */
	public final static String SET_HDMI_FBL_MODE_HDMI = "setHDMIFBLModeHDMI";
	
	/**
	 * The on/off switch for HDMI output, paired with SET_HDMI_OUT_PUTMODE, which picks the mode.
	 */
	public final static String SET_HDMI_OUTPUT_MODE_ONOFF = "setHDMIOutPutModeOnOff";
	//禁用语音
	public final static String SET_DISABLE_SPEECH = "disableSpeech";
	
	/**
	 * The on/off switch for SPDIF output, paired with SET_SPDIF_OUTPUT_MODE_SPDIF, which picks the
	 * mode.
	 */
	public final static String SET_SPDIF_OUTPUT_MODE_SPDIF_ONOFF = "setSPDIFOutPutModeSPDIFOnOff";
	
	public final static String SET_HDMI_OUT_PUTMODE = "setHDMIOutPutMode";
	
	public final static String SET_SPDIF_OUTPUT_MODE_SPDIF = "setSPDIFOutPutModeSPDIF";
	
	/**
	 * Used alongside SET_ZKTYPE below.
	 */
	public final static String SET_ZK_SERIAL_PORT = "setZKSerialPort";
	
	public final static String SET_VOLUME_INC = "setVolumeInc";
	
	/**
	 * The value keeps the spellings "Orignal" and "Volumn" exactly as written. A corrected
	 * spelling would be a different operation name.
	 */
	public final static String SET_ORIGNAL_DB_VOLUMN = "setOrignalDBVolumn";
	
	/**
	 * Used together with SET_RECORD_LAST_YCBC_STATUS, which sets the mute state.
	 */
	public final static String SET_RECORD_LAST_VOLUMN = "setRecordLastVolumn";
	//设置音量控制台是否静音
	public final static String SET_RECORD_LAST_YCBC_STATUS = "setRecordLastYCBCStatus";
	
	public final static String SET_SCROLL_TEXT = "setScrollText";
	
    public final static String SET_IS_OPEN_ATOMIC_LIGHT = "setIsOpenAtomicLight";
    
    public final static String  SET_ZKTYPE = "setZKType";
    
    //连接WIFI
    public final static String CONNECT_TO_WIFI="connectToWIFI";
    
    //断开WIFI
    public final static String DIS_CONNECT_WIFI="disconnectWIFI";
    
    //设置标题字号大小
    public final static String SET_SCROLL_TEXT_SIZE = "setScrollTextSize";
    
    // 通知平板做系统升级 
    public final static String SET_SYSTEM_ONLINE_UPGRADE = "setSystemOnlineUpgrade";
    
    // 设置系统设置状态
    public final static String SET_SYS_SETTING_STA	= "setSysSettingSta";
    
    // 设置关机状态
    public final static String SET_SHUT_DOWN_STA = "setShutDownSta";
    
    // 设置系统设置修改密码
    public final static String SET_MODIFY_SYS_SETTING_PSW = "setModifySysSettingPSW";
    
    // 设置关机密码
    public final static String SET_MODIFY_SHUT_DOWN_PSW = "setModifyShutDownPSW";
    
    //  设置删除歌曲密码
    public final static String SET_MODIFY_DELETE_SONG_PSW = "setModifyDeleteSongPSW";
    
    //  设置删除歌曲是否需要密码
    public final static String SET_DELETE_SONG_NEED_PSW	= "setDeleteSongNeedPSW";
    
    //  恢复默认设置
    public final static String RESTORE_2_DEFAULT_CONFIG	= "restore2DefaultConfig";
    
    // 打开和扫描WIFI
    public final static String OPEN_AND_SCAN_WIFI = "openAndScanWIFI";
    
    // 获取密码
    public final static String GET_PASSWORD = "getPassword";
    
    // 设置系统培音是否自动消除
    public final static String SET_AUTO_DEL_STATUS = "setAutoDelStatus"; 
    
    // 设置系统更新
    public final static String SET_SYSTEM_LOCAL_UPDATE = "setSystemLocalUpdate"; 
    
    // 获取系统本地更新
    public final static String GET_SYSTEM_LOCAL_UPDATE_INFO = "getSystemLocalUpdateInfo"; 
    
    //设置线路选择
    public final static String SET_SERVER_SELECT="setServerSelect";
    
    /**
     * Switches WiFi itself on or off. CONNECT_TO_WIFI and DIS_CONNECT_WIFI handle joining or
     * leaving a network.
     */
    public final static String SET_WIFI_ONOFF = "setWIFIOnOFF";
    
    //设置点歌机下载唱王账户缓存的地址和密码
    public final static String SET_KONE_ACCOUNT="setKoneAccount";
}
