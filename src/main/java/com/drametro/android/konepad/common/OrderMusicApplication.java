/*
 * Keeps application-wide state for the app's process and sets up the global image loader when the
 * process starts. onCreate stores the application in a static field so code without a Context can
 * reach it, then configures ImageLoader, which must be initialised before any display call. The
 * instance also holds the paged data list and the networked and standalone room entities, which
 * screens read and replace through the getters and setters on this object.
 */
package com.drametro.android.konepad.common;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.drametro.android.konepad.model.PageEntity;
import com.drametro.android.konepad.model.room.AloneRoomEntiy;
import com.drametro.android.konepad.model.room.RoomEntiy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderMusicApplication extends Application {
	
	/**
	 * Static so getContext works without an Application reference; it stays null until onCreate
	 * has run.
	 */
	private static Context context; 
	
	private List<PageEntity> mPageEntityList = new ArrayList<PageEntity>();//保存分页数据
	
	//房间实体类，存点歌机编号等联机房间信息
	private RoomEntiy mRoomEntiy=new RoomEntiy();
	//存放单机房间实体类，存放该信息可以在其他窗口获取到后获取数据
	private AloneRoomEntiy mAloneRoomEntiy=new AloneRoomEntiy();

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before initImageLoader so the static Context is already set while the loader is
		// configured.
		context = this;  
		initImageLoader(context);		
	}

	public static Context getContext() {  
        return context;  
    }  
	
	public List<PageEntity> getmPageEntityList() {
		return mPageEntityList;
	}

	public void setmPageEntityList(List<PageEntity> mPageEntityList) {
		this.mPageEntityList = mPageEntityList;
	}

	public RoomEntiy getmRoomEntiy() {
		return mRoomEntiy;
	}

	public void setmRoomEntiy(RoomEntiy mRoomEntiy) {
		this.mRoomEntiy = mRoomEntiy;
	}

	public AloneRoomEntiy getmAloneRoomEntiy() {
		return mAloneRoomEntiy;
	}

	/**
	 * 单机房间实体类
	 */
	public void setmAloneRoomEntiy(AloneRoomEntiy mAloneRoomEntiy) {
	
		this.mAloneRoomEntiy = mAloneRoomEntiy;
	}
	
	/**
	 * Builds the single ImageLoader configuration. Downloads use 3 threads at priority
	 * NORM_PRIORITY - 2, which is 5 - 2 = 3, so image work yields to the UI thread. Disk files are
	 * named by MD5 of the URI inside the app's own cache directory.
	 */
	private void initImageLoader(Context context) {
		
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, 
				AppConfig.PATH_OF_CACHE_IMAGE_DIR);
		
		// LIFO order loads the most recently requested image first, which suits fast scrolling
		// lists. denyCacheImageMultipleSizesInMemory keeps only one decoded size per image URI in
		// memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		        .diskCache(new UnlimitedDiscCache(cacheDir))
			    .threadPoolSize(3)
		        .threadPriority(Thread.NORM_PRIORITY - 2)
		        .memoryCache(new LruMemoryCache(8 * 1024 * 1024))
		        .memoryCacheSize(3 * 1024 * 1024)
		        .diskCacheSize(500 * 1024 * 1024)
		        .denyCacheImageMultipleSizesInMemory()
		        .diskCacheFileCount(10000)
		        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
		        .tasksProcessingOrder(QueueProcessingType.LIFO)
		        .build();

		ImageLoader.getInstance().init(config);
		
	}
}
