package com.drametro.android.konepad.holder;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.drametro.android.konepad.R;

public class ImageLoaderHolder {

	// 创建操作对象
	private ImageLoader imageLoader;

	// 首页的图像展示
	private DisplayImageOptions functionOption;

	// 歌手的头像
	private DisplayImageOptions singerAvatarOption;

	// 榜单的图
	private DisplayImageOptions topBangOption;

	// 轮播图片的配置
	private DisplayImageOptions WheelPictureOption;

	// 电影分类的配置
	private DisplayImageOptions MovieClassOption;
	
	// 没有默认图片的图片配置
	private DisplayImageOptions NoDefaultImageOption;
	
	// 电影海报的模式
	private DisplayImageOptions movieAvatarOption;

	// 构建一个单例的对象
	private static ImageLoaderHolder imageLoaderHolder;

	/**
	 * 配置对象
	 */
	private void initOptions() {
		// 配置的初始化
		functionOption = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(false)
				.displayer(new FadeInBitmapDisplayer(500)).build();

		// On loading, an empty URI or failure, the singer placeholder drawable is shown.
		singerAvatarOption = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.singer_default_img)
				.showImageForEmptyUri(R.drawable.singer_default_img)
				.showImageOnFail(R.drawable.singer_default_img)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false).build();

		// This preset and the next three have the same settings: memory and disk caching with no
		// placeholder.
		topBangOption = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(false).build();

		WheelPictureOption = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
				.build();

		MovieClassOption = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(false).build();
		
		NoDefaultImageOption = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(false).build();
		
		// Shows the film placeholder in every state and decodes with an integer sample size to
		// reduce memory use.
		movieAvatarOption = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.movie_item_default_img)
		.showImageForEmptyUri(R.drawable.movie_item_default_img)
		.showImageOnFail(R.drawable.movie_item_default_img)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT) 
        .build();

		
		
	}

	/**
	 * 创建对象与实例化工作
	 */
	private ImageLoaderHolder() {
		imageLoader = ImageLoader.getInstance();
		initOptions();
	}

	/**
	 * Lazily creates the single instance on the first call; later calls return the same object.
	 */
	public static ImageLoaderHolder create() {
		if (imageLoaderHolder == null) {
			imageLoaderHolder = new ImageLoaderHolder();
		}
		return imageLoaderHolder;
	}
	
	/**
	 * 获得自定义中初始化的Imageloader
	 */
	public ImageLoader getImageLoader(){
		return imageLoader;
	}

	/**
	 * 首页专用
	 * 
	 * @param uri
	 * @param imageView
	 */
	public void displayImageForFunction(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView, functionOption);
	}

	/**
	 * 歌星专用
	 * 
	 * @param uri
	 * @param imageView
	 */
	public void displayImageForSingerAvatar(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView, singerAvatarOption);
	}

	/**
	 * 榜单图片
	 * 
	 * @param uri
	 * @param imageView
	 */
	public void displayImageForTopBang(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView, topBangOption);
	}

	/**
	 * 改变轮播图片的View的值
	 * 
	 * @param uri
	 * @param imageView
	 */
	public void displayImageForWheelPicture(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView, WheelPictureOption);
	}

	/**
	 * 电影分类
	 * 
	 * @param imgID
	 * @param imageView
	 */
	public void displayImageForMovieClass(int imgID, ImageView imageView) {
		imageLoader.displayImage("drawable://" + imgID, imageView,
				MovieClassOption);
	}

	/**
	 * 电影 仅仅是获得bitmap对象
	 * 
	 * @param uri
	 * @param imageLoadingListener
	 */
	public void loadImageForMovie(String uri,
			ImageLoadingListener imageLoadingListener) {
		// No view is involved; the bitmap is delivered only through the listener callbacks, using
		// default options.
		imageLoader.loadImage(uri, imageLoadingListener);
	}

	/**
	 * 电影海报的ImageView设置海报
	 * @param uri
	 * @param imageView
	 */
	public void displayImageForMovieAvatar(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView, movieAvatarOption);
	}

	/**
	 * 电影加载完成后设置UI改变
	 * @param uri
	 * @param imageView
	 * @param imageLoadingListener
	 */
	public void displayImageForMovieList(String uri, ImageView imageView,
			ImageLoadingListener imageLoadingListener) {
		// Same preset as displayImageForMovieAvatar, with the listener told when loading starts,
		// finishes or fails.
		imageLoader.displayImage(uri, imageView, movieAvatarOption,
				imageLoadingListener);
	}
	
	/**
	 * 读取url的图片，没有默认图片
	 * @param uri
	 * @param imageView
	 */
	public void displayForNoDefaultImageByURL(String uri, ImageView imageView){
		imageLoader.displayImage(uri, imageView, NoDefaultImageOption);
	}
	/**
	 * 读取本地的图片，没有默认的图片
	 * 
	 * */
	public void displayForNoDefaultImageByID(int imgID, ImageView imageView){
		imageLoader.displayImage("drawable://" + imgID, imageView,
				NoDefaultImageOption);
	}
	
	
	/**
	 * 通过路径进行展示
	 * @param uri
	 * @param imageView
	 */
	public void displayFromSDCard(String uri, ImageView imageView){
		imageLoader.displayImage("file://" + uri, imageView,NoDefaultImageOption);
	}
	
	/**
	 * 清理内存缓存和磁盘缓存
	 */
	public void clearAllCache(){
		imageLoader.clearDiskCache();
		imageLoader.clearMemoryCache();
	}
	
	
	/**
	 * 给定key值，删除内存缓存和磁盘缓存
	 * @param key
	 */
	public void clearCacheFromeKey(String key){
		// The key is the image URI; both caches drop entries stored under it.
		DiskCacheUtils.removeFromCache(key, imageLoader.getDiskCache());
		MemoryCacheUtils.removeFromCache(key, imageLoader.getMemoryCache());
	}
	
}
