/*
 * Loads thumbnail bitmaps for a path or URL string, picking a route by which marker substring the
 * string contains: a direct file path, a picture in the app's external Pictures directory, a plain
 * path decoded with screen-scaled sampling, or a remote image downloaded once into the local file
 * UiUtil.getFilePath names and decoded from there. When nothing decodes, most getters fall back to
 * a bundled drawable chosen by an index through getDefaultThumbNail. Decoded bitmaps can be kept
 * in a static, access-ordered map of weak references keyed by path or resource name, but only when
 * a caller turns caching on. After each download attempt, trimCacheDir prunes the external cache
 * directory once it holds more than MAXCACHECOUNT files.
 */
package com.quarenex.wallet.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.WindowManager;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.push.PushData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;

public class ThumbNail {

	/**
	 * Serves as the map's initial capacity and also as the entry limit putCachedBitmap enforces:
	 * with 16, adding a 17th distinct key first evicts the least recently accessed one.
	 */
	private static int cacheCapacity = 16;

	/**
	 * Public and non-final, so other code can change the file-count threshold trimCacheDir reads
	 * at run time.
	 */
	public static int MAXCACHECOUNT = 500; 	// 최대 파일 수

	/**
	 * The access-order flag (true) moves each entry to the end whenever it is read, so the first
	 * key in iteration is the least recently used one, which putCachedBitmap evicts. Values are
	 * weak references, so the garbage collector may clear a bitmap while its key stays;
	 * getCachedBitmap then yields null and the caller decodes again.
	 */
	private static LinkedHashMap<String, WeakReference<Bitmap>> bitmapCache =
											new LinkedHashMap<String, WeakReference<Bitmap>>(cacheCapacity, 1.0f, true);

	private Context context;

	/**
	 * Read only by getThumbNailBitmap, which passes it to UiUtil.getBitmapMakeOption when the file
	 * is already on disk.
	 */
	public boolean useLargeSample
		= false;

	public ThumbNail(Context context) {
		this.context = context;
	}

	public ThumbNail(Context context, boolean useLargeSample) {
		this.context = context;
		this.useLargeSample = useLargeSample;
	}

	/**
	 * Indexes 1 to 8 map to bundled default drawables; any other index, including the -1 that
	 * callers use for no default, returns -1, which loadResourceBitmap turns into a null bitmap.
	 */
	public static synchronized int getDefaultThumbNail(int index) {
		switch (index) {

		case 1:
			return R.drawable.img_carddefault;

		case 2 :
			return  R.drawable.img_memberdefault;

		case 3 :
			return  R.drawable.img_coupondefault;

		case 4 :
			return R.drawable.img_giftdefault;

		case 5 :
			return R.drawable.img_bg_default01;

		case 6 :
			return R.drawable.default_menuimg;

		case 7 :
			return R.drawable.s_sw_noimg_stamp;

		case 8 :
			return R.drawable.sw_ut_ihit_thumb_noimg;

		default:
			return -1;

		}
	}

	private BitmapFactory.Options getDecodeOptionsForPath(String path) {
		File file = new File(path);
		return getDecodeOptions(file);
	}

	/**
	 * Works in two passes: a bounds-only decode reads the image size, then a power-of-two-like
	 * sample size is chosen against a box a quarter of the display wide and 70% of that high.
	 * Example: display width 1080 gives 270 by 189; a 2000 by 1000 image gives ratios 7.41 and
	 * 5.29, the larger truncates to 7, and 7 snaps to inSampleSize 6.
	 */
	private BitmapFactory.Options getDecodeOptions(File file) {
		final int MAX_WIDTH = (((WindowManager)context.getSystemService(PushData.xorDecode(""))).getDefaultDisplay().getWidth() / 4);
		final int MAX_HEIGTH = (int)(MAX_WIDTH * 0.7);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Set on the same options object that is returned, so the real decode in decodeFileBitmap
		// requests this config as well.
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		// In bounds-only mode the decoder fills outWidth and outHeight without allocating pixels;
		// the null check and recycle cover the case where a bitmap comes back anyway.
		options.inJustDecodeBounds = true;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			if (fis != null) {
				Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
		catch (OutOfMemoryError e) {

		}
		catch (Exception e) {
			// Open or decode failures are logged, but the method still goes on and returns options
			// built from whatever size fields the bounds pass left.
			Loggers.e(e);
		} finally {
			// OutOfMemory Error 발생시 close 해 줄 곳
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					Loggers.e(e);
				}
			}
		}


		float widthTmp = (float) options.outWidth / MAX_WIDTH;
		float heightTmp = (float) options.outHeight / MAX_HEIGTH;
		int scale = 1;
		// The larger of the two ratios wins, so the image fits the box in both directions; casting
		// to int truncates, so a ratio of 1.9 gives scale 1 and no subsampling.
		if (widthTmp > heightTmp) {
			scale = (int) widthTmp;
		} else
			scale = (int) heightTmp;

		if (scale >= 8) {
			options.inSampleSize = 8;
		} else if (scale >= 6) {
			options.inSampleSize = 6;
		} else if (scale >= 4) {
			options.inSampleSize = 4;
		} else if (scale >= 2) {
			options.inSampleSize = 2;
		} else {
			options.inSampleSize = 1;
		}
		// Must be cleared, or the later decode would again return only bounds and no pixels.
		options.inJustDecodeBounds = false;

		return options;
	}

	/**
	 * Static and instance-free, so GetBitmapFromFileDir can use it too. Returns null on any
	 * failure, with OutOfMemoryError swallowed silently, and the finally block closes the stream
	 * on every path.
	 */
	private static Bitmap decodeFileBitmap(File file, BitmapFactory.Options options) {
		FileInputStream fis = null;
		Bitmap result = null;

		try {
			fis = new FileInputStream(file);
			if (fis != null) {
				result = BitmapFactory.decodeStream(fis, null, options);
			}
		} catch (OutOfMemoryError e) {

		} catch (Exception e) {
			Loggers.e(e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				}
				catch (IOException e) {
					Loggers.e(e);
				}
			}
		}

		return result;
	}

	/**
	 * Returns the referent, which may be null if it was collected; only an entry whose reference
	 * itself is null gets removed here.
	 */
	private Bitmap getCachedBitmap(String path) {
		synchronized (bitmapCache) {
			if (bitmapCache.containsKey(path)) {
				WeakReference<Bitmap> bitmapReference = bitmapCache.get(path);
				if (bitmapReference != null) {
					return bitmapReference.get();
				} else {
					bitmapCache.remove(path);
				}
			}
		}
		return null;
	}

	/**
	 * Null results are never stored, so a failed decode is retried on the next call. An existing
	 * key is left untouched, and the while loop evicts from the least recently used end until
	 * there is room for one more entry.
	 */
	private void putCachedBitmap(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}

		synchronized (bitmapCache) {
			if (bitmapCache.containsKey(path) == false) {

				while (bitmapCache.size() >= cacheCapacity) {
					String firstKey = bitmapCache.keySet().iterator().next();
					bitmapCache.remove(firstKey);
				}

				bitmapCache.put(path, new WeakReference<Bitmap>(bitmap));
			}
		}
	}

	/**
	 * Static and guarded by the map's own lock, so it can run while an instance is loading; it
	 * only drops the references and does not recycle the bitmaps.
	 */
	public static void clearThumbnailCache() {
		synchronized (bitmapCache) {
			Loggers.d(AlarmData.decodeString(""));
			bitmapCache.clear();
		}
	}

	/**
	 * Both this and loadBitmapFromPath always pass caching off, so every route through them
	 * decodes from disk each time.
	 */
	private Bitmap loadBitmapFromFile(File file, BitmapFactory.Options options) {
		return loadCachedBitmapFromPath(file.getAbsolutePath(), options, false);
	}

	private Bitmap loadBitmapFromPath(String path, BitmapFactory.Options options) {
		return loadCachedBitmapFromPath(path, options, false);
	}

	/**
	 * Checks the cache before decoding and stores the result afterwards, both only when
	 * enableCache is set.
	 */
	private Bitmap loadCachedBitmapFromPath(String path, BitmapFactory.Options options, boolean enableCache) {
		Bitmap bitmap = null;

		if (enableCache) {
			bitmap = getCachedBitmap(path);
		}
		if (bitmap == null) {
			File file = new File(path);
			bitmap = decodeFileBitmap(file, options);
			if (enableCache) {
				putCachedBitmap(path, bitmap);
			}
		}

		return bitmap;
	}

	private Bitmap loadCachedBitmapFromFile(File file, BitmapFactory.Options options, boolean enableCache) {
		Bitmap bitmap = loadCachedBitmapFromPath(file.getAbsolutePath(), options, enableCache);
		return bitmap;
	}

	/**
	 * Resources are keyed by their resource name, so they share the same map and capacity as file
	 * paths. A -1 id, as returned by getDefaultThumbNail for an unknown index, returns null before
	 * getResourceName is called.
	 */
	private Bitmap loadResourceBitmap(Resources resources, int resourceId, BitmapFactory.Options options, boolean enableCache) {
		if (resourceId == -1) {
			return null;
		}

		String resourceName = resources.getResourceName(resourceId);

		Bitmap bitmap = null;
		if (enableCache) {
			bitmap = getCachedBitmap(resourceName);
		}
		if (bitmap == null) {
			try {
				bitmap = BitmapFactory.decodeResource(resources, resourceId, UiUtil.getBitmapMakeOption(context));
			}
			catch (OutOfMemoryError e) {

			}
			catch (Exception e) {
				Loggers.e(e);
			}

			if (enableCache) {
				putCachedBitmap(resourceName, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * Tries each route in turn, and the first matching marker wins, so a string holding more than
	 * one marker takes the earliest branch. Each branch strips its marker before decoding.
	 * Whatever happens, a default drawable for index is tried at the end; for an index outside 1
	 * to 8 the result can still be null.
	 */
	public synchronized Bitmap getWidgetThumbNail(String filePath, int index) {
		Bitmap bitmap = null;

		Resources resources = context.getResources();

		if (UiUtil.isNullChk(filePath)) {
			if (filePath.contains(PushData.xorDecode(""))) {
				filePath = filePath.replace(AlarmData.decodeString(""), "");

				bitmap = decodeBitmapFromPath(context, filePath);
			}
			else if (filePath.contains(PushData.xorDecode(""))) {
				filePath = filePath.replace(AlarmData.decodeString(""), "");

				if (filePath.contains(PushData.xorDecode(""))) {
					filePath = filePath.replace(AlarmData.decodeString(""), "");
				}

				bitmap = loadPictureBitmap(context, filePath);
			}
			else if (filePath.contains(PushData.xorDecode(""))) {
				filePath = filePath.replace(AlarmData.decodeString(""), "");

				bitmap = loadBitmapFromPath(filePath, getDecodeOptionsForPath(filePath));
			}
			else {
				// The plain-name case looks first for a copy in the Pictures directory; only if
				// that fails does it decode the source file and then call
				// UiUtil.saveBitmapToPictures for the same path.
				String fileName = UiUtil.getPictureFilePath(context, filePath);

				String picturePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)+PushData.xorDecode("") + fileName;

				bitmap = loadBitmapFromPath(picturePath, UiUtil.getBitmapMakeOption(context, picturePath));
				if (bitmap == null) {
					try {
						File file = UiUtil.getFilePath(context, filePath);
						bitmap = loadBitmapFromFile(file, getDecodeOptions(file));
						UiUtil.saveBitmapToPictures(context, filePath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		if (bitmap == null) {
			bitmap = loadResourceBitmap(resources, getDefaultThumbNail(index), UiUtil.getBitmapMakeOption(context), false);
		}

		return bitmap;
	}

	public Bitmap getThumbNailBitmap(String url) {
		return getThumbNailBitmap(url, -1);
	}

	/**
	 * Same marker dispatch as getWidgetThumbNail, but the Pictures route first asks
	 * UiUtil.getMemDirRegDefImgBitmap, and the final route downloads remote images. A default
	 * drawable is tried only when index is not -1, so the single-argument overload can return
	 * null.
	 */
	public synchronized Bitmap getThumbNailBitmap(String url, int index) {

		Bitmap bitmap = null;

		Resources resources = context.getResources();
		if (UiUtil.isNullChk(url)) {
			if (url.contains(AlarmData.decodeString(""))) {
				url = url.replace(PushData.xorDecode(""), "");

				bitmap = decodeBitmapFromPath(context, url);
			}
			else if (url.contains(AlarmData.decodeString(""))) {
				url = url.replace(PushData.xorDecode(""), "");

				if (url.contains(AlarmData.decodeString(""))) {
					url = url.replace(PushData.xorDecode(""), "");
				}

				bitmap = UiUtil.getMemDirRegDefImgBitmap(context, url);
				if (bitmap == null) {
					bitmap = loadPictureBitmap(context, url);
				}
			}
			else if (url.contains(AlarmData.decodeString(""))) {
				url = url.replace(PushData.xorDecode(""), "");

				bitmap = loadBitmapFromPath(url, getDecodeOptionsForPath(url));
			}
			// 로컬 파일이 없으면 내려받아 저장한 뒤 읽음
			else {
				try {

					File file = UiUtil.getFilePath(context, url);

					// A zero-length file left by an earlier failed download is removed first, so
					// the existence check below fails and the image is fetched again.
					deleteIfEmpty(file);

					if (isExistingFile(file)) {
						// A file already on disk is decoded with UiUtil options that honour
						// useLargeSample, while a freshly downloaded file is decoded with the
						// screen-scaled options from getDecodeOptions.
						bitmap = loadBitmapFromFile(file, UiUtil.getBitmapMakeOption(context, url, useLargeSample));
					}
					else {

						URL imageUrl = new URL(url);

						HttpURLConnection httpURLConnection = (HttpURLConnection) imageUrl.openConnection();
						httpURLConnection.setConnectTimeout(10 * 1000);
						httpURLConnection.setReadTimeout(10 * 1000);

						// Only an HTTP 200 response is saved; any other status leaves no file and
						// a null bitmap, so the next call tries the download again.
						if (httpURLConnection.getResponseCode() == 200) {

							saveStreamToFile(file, httpURLConnection.getInputStream());
							bitmap = loadBitmapFromFile(file, getDecodeOptions(file));
						}

					}


				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Runs whether the load succeeded, failed or threw, so every download attempt
					// is followed by a cache-directory check.
					trimCacheDir();
				}
			}
		}

		if (index != -1 && bitmap == null) {
			bitmap = loadResourceBitmap(
					resources,
					getDefaultThumbNail(index),
					UiUtil.getBitmapMakeOption(context),
					false);
		}

		return bitmap;
	}


	/**
	 * Never falls back to a drawable. The nested test routes any string without the second marker
	 * to either the plain-path decode or the download, and everything else to the Pictures lookup.
	 * An IOException returns null right away, after the finally block has trimmed the cache
	 * directory.
	 */
	public synchronized Bitmap getThumbNailBitmapNoDefault(String url, int index) {

		Bitmap bitmap = null;

		Resources resources = context.getResources();
		if (UiUtil.isNullChk(url)) {
			if (url.contains(PushData.xorDecode(""))) {
				url = url.replace(AlarmData.decodeString(""), "");

				bitmap = decodeBitmapFromPath(context, url);
			} else if (!url.contains(PushData.xorDecode(""))) {
				if (url.contains(PushData.xorDecode(""))) {
					url = url.replace(AlarmData.decodeString(""), "");

					bitmap = loadBitmapFromPath(url, getDecodeOptionsForPath(url));
				}
				else {
					try {

						File file = UiUtil.getFilePath(context, url);

						deleteIfEmpty(file);

						if (isExistingFile(file)) {
							bitmap = loadBitmapFromFile(file, UiUtil.getBitmapMakeOption(context, url));
						} else {

							URL imageUrl = new URL(url);

							HttpURLConnection httpURLConnection = (HttpURLConnection) imageUrl.openConnection();
							httpURLConnection.setConnectTimeout(10 * 1000);
							httpURLConnection.setReadTimeout(10 * 1000);

							if (httpURLConnection.getResponseCode() == 200) {

								saveStreamToFile(file, httpURLConnection.getInputStream());
								bitmap = loadBitmapFromFile(file, getDecodeOptions(file));
							}

						}

					} catch (IOException e) {
						e.printStackTrace();
						return null;
					} finally {
						trimCacheDir();
					}
				}
			} else {
				url = url.replace(AlarmData.decodeString(""), "");
				if (url.contains(PushData.xorDecode(""))) {
					url = url.replace(AlarmData.decodeString(""), "");
				}
				bitmap = UiUtil.getMemDirRegDefImgBitmap(context, url);
				if (bitmap == null) {
					bitmap = loadPictureBitmap(context, url);
				}
			}
		}

		return bitmap;
	}

	/**
	 * Treats the string only as a remote image and checks no markers; enableImageCache governs
	 * both the file decode and the default drawable. The fallback runs for any index above -1, but
	 * index 0 still yields null because getDefaultThumbNail(0) returns -1.
	 */
	public synchronized Bitmap getWalletThumbNailBitmap(String url, int index, boolean enableImageCache) {

		Bitmap bitmap = null;

		if (UiUtil.isNullChk(url)) {
			try {

				File file = UiUtil.getFilePath(context, url);

				deleteIfEmpty(file);

				if (isExistingFile(file)) {
					bitmap = loadCachedBitmapFromFile(file, UiUtil.getBitmapMakeOption(context, url, false), enableImageCache);
				}
				else {

					URL imageUrl = new URL(url);

					HttpURLConnection httpURLConnection = (HttpURLConnection) imageUrl.openConnection();
					httpURLConnection.setConnectTimeout(10 * 1000);
					httpURLConnection.setReadTimeout(10 * 1000);

					if (httpURLConnection.getResponseCode() == 200) {

						saveStreamToFile(file, httpURLConnection.getInputStream());
						bitmap = loadCachedBitmapFromFile(file, getDecodeOptions(file), enableImageCache);

					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				trimCacheDir();
			}
		}

		if (index > -1 && bitmap == null) {
			Resources resources = context.getResources();
			bitmap = loadResourceBitmap(
					resources,
					getDefaultThumbNail(index),
					UiUtil.getBitmapMakeOption(context),
					enableImageCache);
		}

		return bitmap;
	}

	/**
	 * Unlike the other loading getters it is not synchronized and sets only a read timeout. Files
	 * already on disk are decoded with UiUtil.getBitmapMakeOptionBigCache, and the default
	 * drawable is attempted whatever index is.
	 */
	public Bitmap getThumbNailBitmapBigImage(String url, int index) {
		Bitmap bitmap = null;

		Resources resources = context.getResources();
		if (UiUtil.isNullChk(url)) {
			if (url.contains(PushData.xorDecode(""))) {
				url = url.replace(AlarmData.decodeString(""), "");

				bitmap = decodeBitmapFromPath(context, url);
			}
			else if (url.contains(PushData.xorDecode(""))) {
				url = url.replace(AlarmData.decodeString(""), "");

				if (url.contains(PushData.xorDecode(""))) {
					url = url.replace(AlarmData.decodeString(""), "");
				}

				bitmap = UiUtil.getMemDirRegDefImgBitmap(context, url);
				if (bitmap == null) {
					bitmap = loadPictureBitmap(context, url);
				}
			}
			else if (url.contains(PushData.xorDecode(""))) {
				url = url.replace(AlarmData.decodeString(""), "");

				bitmap = loadBitmapFromPath(url, getDecodeOptionsForPath(url));
			}
			else {
				try {

					File file = UiUtil.getFilePath(context, url);

					deleteIfEmpty(file);

					if (isExistingFile(file)) {
						bitmap = loadBitmapFromFile(file, UiUtil.getBitmapMakeOptionBigCache(context, url));
					}
					else {

						URL imageUrl = new URL(url);

						HttpURLConnection httpURLConnection = (HttpURLConnection) imageUrl.openConnection();
						httpURLConnection.setReadTimeout(10 * 1000);

						if (httpURLConnection.getResponseCode() == 200) {

							saveStreamToFile(file, httpURLConnection.getInputStream());
							bitmap = loadBitmapFromFile(file, getDecodeOptions(file));
						}

					}


				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					trimCacheDir();
				}
			}
		}

		if (bitmap == null) {
			bitmap = loadResourceBitmap(
					resources,
					getDefaultThumbNail(index),
					UiUtil.getBitmapMakeOption(context),
					false);
		}

		return bitmap;
	}

	/**
	 * A file of zero bytes is deleted so isExistingFile reports false and callers download again
	 * instead of decoding an empty file.
	 */
	private void deleteIfEmpty(File file) {
		if (isExistingFile(file)) {
			long fileSize = file.length();
			if (fileSize <= 0) {
				file.delete();
			}
		}
	}

	// 캐시 파일 수가 MAXCACHECOUNT 를 넘으면 가장 오래된 파일 하나를 삭제
	private synchronized void trimCacheDir() {
		try{
			// A linear scan finds the file with the oldest lastModified, and only that one file is
			// deleted per call: with 503 files and a limit of 500, one call leaves 502. A null
			// cache directory or file list throws and is silently ignored.
			File[] fileArray = context.getExternalCacheDir().listFiles();
			if (fileArray.length > MAXCACHECOUNT) {
				int idx = 0;
				for (int i = 0; i < fileArray.length; i++) {
					if (fileArray[idx].lastModified() > fileArray[i].lastModified()) {
						idx = i;
					}
				}
				fileArray[idx].delete();
			}
		}catch(Exception e){
		}
	}

	/**
	 * Copies in 2 KB chunks until read returns -1. If reading or writing throws, the output is
	 * closed, the partial file is deleted and the exception is rethrown, so a truncated download
	 * is not later taken for a complete file.
	 */
	private void saveStreamToFile(File file, InputStream is) throws IOException {

		FileOutputStream os = new FileOutputStream(file);

		byte[] data = new byte[1024 * 2];
		int bytesRead = 0;

		try {
			while (bytesRead != -1) {
				bytesRead = is.read(data);
				if (bytesRead > 0) {
					os.write(data, 0, bytesRead);
				}
			}
		} catch (IOException e) {
			os.close();
			file.delete();
			throw e;
		}

		os.flush();
		os.close();
		is.close();
	}

	private boolean isExistingFile(File file) {
		return file.exists();
	}

	/**
	 * Builds the path from the app's external Pictures directory, a string from
	 * AlarmData.decodeString and the given name; any exception yields null.
	 */
	private Bitmap loadPictureBitmap(Context context, String fileName) {

		Bitmap bitmap = null;
		try{
			String filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)+AlarmData.decodeString("") + fileName;

			bitmap = loadBitmapFromPath(filePath, UiUtil.getBitmapMakeOption(context, filePath));
		}catch(Exception e){
		}

		return bitmap;
	}

	/**
	 * Decodes the given path directly with UiUtil options and no cache, turning any exception into
	 * a null result.
	 */
	private Bitmap decodeBitmapFromPath(Context context, String filePath) {
		Bitmap bitmap = null;
		try{
			bitmap = loadBitmapFromPath(filePath, UiUtil.getBitmapMakeOption(context, filePath));
		}catch(Exception e){
		}

		return bitmap;
	}

	/**
	 * Static entry point that needs no instance; it skips both the cache and getDecodeOptions and
	 * returns null on failure.
	 */
	public static Bitmap GetBitmapFromFileDir(Context context, String filePath) {
		Bitmap bitmap = null;
		try {
			bitmap = decodeFileBitmap(new File(filePath), UiUtil.getBitmapMakeOption(context, filePath));
		} catch(Exception e) {

		}

		return bitmap;

	}
}
