/*
 * Builds a mirrored strip from a band of a bitmap that fades from faint to transparent, for
 * drawing below the image as its reflection.
 */
package com.drametro.android.konepad.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * 倒影图片
 */
public class ImageReflect {

	/**
	 * 去掉原图底部 cutHeight 像素后，取其下方 reflectionHeight 像素翻转，并由浅到透明渐变
	 */
	public static Bitmap createCutReflectedImage(Bitmap image, int reflectionHeight, int cutHeight) {
		int width = image.getWidth();
		// bottom is the row where the kept image ends; a 200 px image with cutHeight 20 gives 180.
		// Clamping to 1 keeps createBitmap valid when the cut removes everything.
		int bottom = Math.max(1, image.getHeight() - cutHeight);
		// The strip cannot be taller than the rows above bottom. In the example, reflectionHeight
		// 50 takes rows 130 to 179.
		int height = Math.max(1, Math.min(reflectionHeight, bottom));
		Matrix matrix = new Matrix();
		// Flips vertically, so the row nearest bottom becomes the top of the strip.
		matrix.preScale(1, -1);
		Bitmap reflection = Bitmap.createBitmap(image, 0, bottom - height, width, height, matrix, false);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(reflection, 0, 0, null);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, 0, 0, height, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		// DST_IN keeps the drawn reflection and scales it by the gradient's alpha, from 0x70 at
		// the top to fully transparent at the bottom; the gradient's colour itself is not painted.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, 0, width, height, paint);
		return result;
	}
}
