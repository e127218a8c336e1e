/*
 * Collects static helpers used by the wallet screens: they size and decode bitmaps against the
 * display, copy, delete and name picture files in the app's external storage, parse and reformat
 * dates, numbers and phone strings, and show or hide a single shared loading dialog. Most methods
 * are independent, but several share pieces. getFilePath and getPictureFilePath build the encoded
 * file names that the bitmap option and copy helpers then open. isNullChk and isEmptyCheck gate
 * many inputs. progressDialogRef and loadingDisabled are process-wide state that every showLoading
 * call reads and updates.
 */
package com.quarenex.wallet.common.util;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priretec.AnimationStartTask;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.dialog.BasicProgressDialog;
import com.quarenex.wallet.common.dialog.CustomAlertToastDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtil {

	public static final String SQUARE_BRACKET = SPref.decodeString("");
	/**
	 * Holds the one loading dialog showLoading created last; it is cleared to null on hide, so a
	 * null reference or an empty referent both mean no dialog is tracked.
	 */
	public static WeakReference<ProgressDialog> progressDialogRef;
	/**
	 * When true, showLoading returns at once for both show and hide requests, so a dialog that is
	 * already open stays open until the flag is cleared and a hide call is made.
	 */
	private static boolean loadingDisabled;
	private static Context appContext;

	/**
	 * Exact number of matching running services that checkV3ServiceList requires; two or four
	 * matches both give false.
	 */
	private static final int V3_SERVICE_COUNT = 3;

	/**
	 * Two-column projection for the MediaStore query; getAlbumLastSaveImagePath returns only
	 * column 0.
	 */
	private static final String[] projection = new String[] { WebBridge.decode(""), SPref.decodeString("") };

    /**
     * Eight frames, played in this order by createProgressView.
     */
    private static int[] animationFrames = new int[]{
            R.drawable.anim_loading_01,
            R.drawable.anim_loading_02,
            R.drawable.anim_loading_03,
            R.drawable.anim_loading_04,
            R.drawable.anim_loading_05,
            R.drawable.anim_loading_06,
            R.drawable.anim_loading_07,
            R.drawable.anim_loading_08};

	/**
	 * Returns null when the file is missing, and otherwise decodes it once for its bounds and
	 * again with a sample size from the 8/6/4/2/1 ladder; decode failures surface as a null bitmap
	 * or as OutOfMemoryError to the caller.
	 */
	public static Bitmap loadBackgroundBitmap(Context context, String url) throws Exception, OutOfMemoryError {
		if(!new File(url).exists()){
			return null;
		}
		WindowManager windowManager = (WindowManager)context.getSystemService(SPref.decodeString(""));
        Display display = windowManager.getDefaultDisplay();
        int with = display.getWidth();
        int height = display.getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);

		// Both operands are ints, so the ratio is truncated before it becomes a float: a 4000x3000
		// image on a 1080x1920 display gives 4000/1080 = 3 and 3000/1920 = 1, so scale is 3 and
		// inSampleSize becomes 2.
		float scaleWidth = options.outWidth / with;
		float scaleHeight = options.outHeight / height;
		float scale = 1f;

		if (scaleWidth > scaleHeight) {
			scale = scaleWidth;
		} else {
			scale = scaleHeight;
		}

		// BitmapFactory rounds a non-power-of-two inSampleSize down to the nearest power of two,
		// so the 6 step decodes like 4.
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

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(url, options);
	}

	/**
	 * Reports true only when the Wi-Fi network is both available and connected; a missing service
	 * or any exception gives false.
	 */
	public static boolean isWifiAvailable(Context context)
	{
		ConnectivityManager connectivityManager =
			(ConnectivityManager)context.getSystemService(SPref.decodeString(""));
		if(null == connectivityManager) { return false; }
		try
		{
			NetworkInfo info =
				connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// If getNetworkInfo returns null, the resulting NullPointerException is caught below
			// and reported as no Wi-Fi.
			return (info.isAvailable() && info.isConnected());
		}
		catch(Exception e) { return false; }
	}



	/**
	 * A new SimpleDateFormat is created on every call, so calls from several threads share no
	 * formatter.
	 */
	public static String changeFromFileDateToCalendar(long fileLastModified) {
		SimpleDateFormat sdf = new SimpleDateFormat(SPref.decodeString(""), Locale.KOREA);
		return sdf.format(new Date(fileLastModified));
	}

	/**
	 * Returns column 0 of the last row of the external images table, or null when the query fails,
	 * returns no cursor, or has no rows.
	 */
	public static String getAlbumLastSaveImagePath(Context context) {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if(cursor == null) { return null; }

			// moveToLast picks the final row in the provider's default order, because the query
			// passes no sort order.
			if (cursor != null && cursor.moveToLast()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			return null;
		} finally {
			// When the cursor is null this close throws a NullPointerException, which the empty
			// catch absorbs so the earlier return value stands.
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}

		return null;
	}

	/**
	 * Drawable to Bitmap
	 */
	public static Bitmap convertFromDrawableToBitmap(Drawable drawable){

		// Only a BitmapDrawable can be passed; any other drawable type throws ClassCastException
		// here.
		return ((BitmapDrawable)drawable).getBitmap();
	}

	/**
	 * Drawable to Bitmap
	 */
	public static Bitmap convertFromDrawableToBitmap (Drawable drawable, int w, int h)
	{
		// Draws any drawable into a new w by h ARGB_8888 bitmap; setBounds also changes the bounds
		// of the drawable passed in, which is visible to anyone else drawing it.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Bitmap to Drawable
	 */
	public static Drawable convertFromBitmapToDrawable(Bitmap bitmap){

		return new BitmapDrawable(bitmap);
	}

	/**
	 * Case-insensitive match against the success code; a null rspCode throws NullPointerException.
	 */
	public static boolean isNetSuccess(final String rspCode) {
		if(rspCode.equalsIgnoreCase(WebBridge.decode(""))) {
			return true;
		} else {
			return false;
		}
	}

	public static void networkErrorToastShow(final Context context, final String rspCode) {
		Resources rs = context.getResources();

		// This compare is case-sensitive, unlike isNetSuccess, and a null rspCode falls to the
		// generic error message.
		if(WebBridge.decode("").equals(rspCode)) {
			new CustomAlertToastDialog(context, rs.getString(R.string.network_error_ssw9999));
		} else {
			new CustomAlertToastDialog(context, rs.getString(R.string.network_error_etc));
		}
	}

	/**
	 * String null check
	 */
	public static boolean isNullChk(final String str) {
		// True means the string has content; a string of spaces counts as non-empty here, unlike
		// isEmptyCheck, which trims first.
		if(str != null && str.length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Null or empty -> ""
	 * Otherwise str is returned unchanged
	 */
	public static String isNullToString(final String str) {
		if(isNullChk(str)) {
			return str;
		} else {
			return "";
		}
	}

	/**
	 * Number check
	 */
	public static boolean isNumber(final String str) {
		// True only for text that Integer.parseInt accepts: "+5" and "-12" pass, while " 5", "1.0"
		// and "3000000000" (beyond int range) fail.
		try {
			if (isNullChk(str)) {

				Integer.parseInt(str);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}


	/**
	 * Empty check
	 */
	public static boolean isEmptyCheck(final String value) {
		// Whitespace-only input counts as empty because the value is trimmed before its length is
		// checked.
		if (value != null) {
			return (value.trim().length() <= 0);
		}
		return true;
	}

	/**
	 * Saves the bitmap as PNG into the pictures directory
	 */
	public static void SaveBitmapToFileCache(final Context context, Bitmap bitmap,
											 final String strFilePath) {

		// The file name is resolved under the app's external pictures directory; failures are only
		// printed, so the caller cannot tell whether the PNG was written.
		File fileCacheItem = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), strFilePath);
		OutputStream out = null;

		try {
			// createNewFile does nothing when the file exists; opening the FileOutputStream then
			// truncates it, so an old image is overwritten.
			fileCacheItem.createNewFile();

			out = new FileOutputStream(fileCacheItem);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Works out a source path from the form of strFilePath, then copies that file into the
	 * external pictures directory under the same encoded name; every failure ends quietly.
	 */
	public static void saveBitmapToPictures(final Context context, final String strFilePath) {
		File fileFrom = null;
		File fileTo = null;

		String encodedFilePath = null;
		String strFileFrom = null;
		String strFileTo = null;

		// First form: strips markers from the path, and the source is taken as already being in
		// the pictures directory.
		if(strFilePath.contains(SPref.decodeString(""))) {
			encodedFilePath = strFilePath.replace(WebBridge.decode(""), "");

			if(encodedFilePath.contains(SPref.decodeString(""))) {
				encodedFilePath = encodedFilePath.replace(WebBridge.decode(""), "");
			}

			strFileFrom = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + SPref.decodeString("") + encodedFilePath;
		} else if(strFilePath.contains(WebBridge.decode(""))) {
			// Second form: after removing a prefix, the remaining text is used directly as the
			// source path.
			encodedFilePath = strFilePath.replace(SPref.decodeString(""), "");
			strFileFrom = encodedFilePath;
		} else {
			// Third form: a plain name is encoded by getPictureFilePath and read from the external
			// cache directory, which is where getFilePath places such files.
			encodedFilePath = getPictureFilePath(context, strFilePath);
			strFileFrom = context.getExternalCacheDir() + WebBridge.decode("") + encodedFilePath;
		}

		fileFrom = new File(strFileFrom);
		// The destination is always the pictures directory plus the encoded name, whichever branch
		// built the source.
		strFileTo = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + SPref.decodeString("") + encodedFilePath;

		// Nothing is copied when the source does not exist, and any destination already present is
		// left as it is.
		if(!fileFrom.exists()) {
			return;
		}

		// When source and destination are the same file, the delete below would destroy the only
		// copy before it could be read, so this returns first.
		if(strFileFrom.equalsIgnoreCase(strFileTo)) {
			fileTo = new File(strFileTo);

			if(fileTo.exists()) {
				return;
			}
		}

		fileTo = new File(strFileTo);

		// A stale destination is removed before the new copy is written.
		if(fileTo.exists()) {
			fileTo.delete();
		}

		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(fileFrom);
			out = new FileOutputStream(strFileTo);

			// Copies in 1024-byte chunks until read returns -1; only the count actually read is
			// written, so the last partial chunk is not padded.
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];

			while(true) {
				int bytesRead = in.read(buffer, 0, bufferSize);

				if (bytesRead == -1) {
					break;
				}

				out.write(buffer, 0, bytesRead);
			}

		} catch (FileNotFoundException fne) {
			fne.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				if(in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if(out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resolves the path the same way as saveBitmapToPictures and deletes that file; every
	 * exception, including a null strFilePath, is swallowed.
	 */
	public static void deleteMyWalletBitmap(final Context context, final String strFilePath) {
		try {
			String encodedFilePath = null;
			String strFileTo = null;

			if(strFilePath.contains(SPref.decodeString(""))) {
				encodedFilePath = strFilePath.replace(WebBridge.decode(""), "");

				if(encodedFilePath.contains(SPref.decodeString(""))) {
					encodedFilePath = encodedFilePath.replace(WebBridge.decode(""), "");
				}

				strFileTo = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + SPref.decodeString("") + encodedFilePath;
			} else if(strFilePath.contains(WebBridge.decode(""))) {
				encodedFilePath = strFilePath.replace(SPref.decodeString(""), "");
				strFileTo = encodedFilePath;
			} else {
				// Unlike saveBitmapToPictures, a plain name here resolves to the pictures
				// directory rather than the cache directory, because that is where the copy was
				// written.
				encodedFilePath = getPictureFilePath(context, strFilePath);
				strFileTo = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + WebBridge.decode("") + encodedFilePath;
			}

			File fileTo = new File(strFileTo);

			// The boolean result of delete is ignored, so a missing file or a failed delete looks
			// the same as success.
			fileTo.delete();
		} catch (Exception e) {

		}
	}

	/**
	 * Names longer than 100 characters are first cut down to their last segment after splitting;
	 * the result is then URL-encoded, so a name becomes a single file-system-safe path component.
	 */
	public static String getPictureFilePath(final Context context, String fileName) {
		String encodedFileName = null;

		try {
			// Only names over 100 characters are split; shorter names are encoded whole,
			// separators included.
			if(fileName.length() > 100) {
				String splitstr[] = fileName.split(WebBridge.decode(""));
				fileName = splitstr[splitstr.length - 1];
			}

			// If the charset is rejected, encodedFileName stays null and null is returned; a null
			// fileName throws NullPointerException, which is not caught.
			encodedFileName = URLEncoder.encode(fileName, SPref.decodeString(""));
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		}

		return encodedFileName;
	}

	/**
	 * Uses the same naming rule as getPictureFilePath but returns the File inside the external
	 * pictures directory.
	 */
	public static File getPictureFile(final Context context, String fileName) {
		String encodedFileName = null;

		try {
			if(fileName.length() > 100) {
				String splitstr[] = fileName.split(SPref.decodeString(""));
				fileName = splitstr[splitstr.length - 1];
			}

			encodedFileName = URLEncoder.encode(fileName, WebBridge.decode(""));
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		}

		return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), encodedFileName);
	}

	/**
	 * Deletes at most one file per call, the one with the smallest lastModified, and only while
	 * the directory holds more than ThumbNail.MAXCACHECOUNT entries.
	 */
	private static void deleteOldestPictureFile(final Context context) {
		try {
			File[] allPictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();

			// A null listing, for example when the directory is unavailable, throws here and is
			// swallowed by the catch.
			if(allPictures.length > ThumbNail.MAXCACHECOUNT) {
				int index = 0;

				// A linear scan keeps the index of the oldest entry; on ties the earlier index
				// wins because the compare is strict.
				for(int i = 0; i < allPictures.length; i ++) {
					if(allPictures[index].lastModified() > allPictures[i].lastModified()) {
						index = i;
					}
				}
				allPictures[index].delete();
			}
		} catch (Exception e) {}
	}

	/**
	 *  Sample size options scaled to the display size
	 */
	public static BitmapFactory.Options getBitmapMakeOption(final Context context) {
		// This overload runs no bounds decode before reading outWidth and outHeight, so the ladder
		// works only on the values the new Options object holds.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(WebBridge.decode(""));
		Display display = windowManager.getDefaultDisplay();
		final int width = display.getWidth();
		final int height = display.getHeight();
		final BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPreferredConfig = Bitmap.Config.ALPHA_8;
		option.inJustDecodeBounds = true;

		float scaleWidth = option.outWidth / width;
		float scaleHeight = option.outHeight / height;
		float scale = 1.0f;

		if (scaleWidth > scaleHeight) {
			scale = scaleWidth;
		} else {
			scale = scaleHeight;
		}

		if (scale >= 8) {
			option.inSampleSize = 8;
		} else if (scale >= 6) {
			option.inSampleSize = 6;
		} else if (scale >= 4) {
			option.inSampleSize = 4;
		} else if (scale >= 2) {
			option.inSampleSize = 2;
		} else
			option.inSampleSize = 1;

		option.inJustDecodeBounds = false;

		return option;
	}

	/**
	 *  Sample size options scaled to the display size
	 */
	@SuppressWarnings("resource")
	public static BitmapFactory.Options getBitmapMakeOption(final Context context, final InputStream is) throws IOException {
		// Runs a bounds-only decode on is, then picks a sample size from the 8/6/4/2/1 ladder
		// against the full display size.
		WindowManager windowManager = (WindowManager) context.getSystemService(WebBridge.decode(""));
		Display display = windowManager.getDefaultDisplay();
		final int width = display.getWidth();
		final int height = display.getHeight();

		final BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPreferredConfig = Bitmap.Config.ALPHA_8;
		option.inJustDecodeBounds = true;
		option.inPurgeable = true;
		// The bounds pass reads from is, so the stream is no longer at its start; the real decode
		// needs a fresh or reset stream, such as a ByteArrayInputStream from copyInputStream.
		BitmapFactory.decodeStream(is, null, option);

		float scaleWidth = option.outWidth / width;
		float scaleHeight = option.outHeight / height;
		float scale = 1.0f;

		if (scaleWidth > scaleHeight) {
			scale = scaleWidth;
		} else {
			scale = scaleHeight;
		}

		if (scale >= 8) {
			option.inSampleSize = 8;
		} else if (scale >= 6) {
			option.inSampleSize = 6;
		} else if (scale >= 4) {
			option.inSampleSize = 4;
		} else if (scale >= 2) {
			option.inSampleSize = 2;
		} else
			option.inSampleSize = 1;

		option.inJustDecodeBounds = false;
		return option;
	}

	/**
	 * Sizes for a thumbnail a quarter of the display wide; the file is looked up in the external
	 * cache through getFilePath, and an empty uri skips the bounds decode.
	 */
	public static BitmapFactory.Options getBitmapMakeOption(final Context context, final String uri) {
		WindowManager windowManager = (WindowManager) context.getSystemService(SPref.decodeString(""));
		Display display = windowManager.getDefaultDisplay();
		final int width = display.getWidth();
		final int height = display.getHeight();

		// For a 1080-pixel-wide display, dpiWidth is 270 and dpiHeight is (int)(270 * 0.7) = 189.
		final int dpiWidth = (int) (width / 4);
		final int dpiHeight = (int) (dpiWidth * 0.7);

		final BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPreferredConfig = Bitmap.Config.RGB_565;
		option.inJustDecodeBounds = true;

		if(isNullChk(uri)) {
			final File pictureFile = getFilePath(context, uri);
			BitmapFactory.decodeFile(pictureFile.getPath(), option);
		}

		// With a 2000x1500 image: 2000/270 = 7 and 1500/189 = 7 after int division, so scale is 7
		// and inSampleSize becomes 6.
		float scaleWidth = option.outWidth / dpiWidth;
		float scaleHeight = option.outHeight / dpiHeight;
		float scale = 1.0f;

		if (scaleWidth > scaleHeight) {
			scale = scaleWidth;
		} else {
			scale = scaleHeight;
		}

		if (scale >= 8) {
			option.inSampleSize = 8;
		} else if (scale >= 6) {
			option.inSampleSize = 6;
		} else if (scale >= 4) {
			option.inSampleSize = 4;
		} else if (scale >= 2) {
			option.inSampleSize = 2;
		} else
			option.inSampleSize = 1;

		option.inJustDecodeBounds = false;

		return option;
	}

	/**
	 * Picks a power-of-two sample size against a quarter of the display width; both image sides
	 * are compared to that same width, and isSmaller is not read.
	 */
	public static BitmapFactory.Options getBitmapMakeOption(final Context context, final String uri, final boolean isSmaller) {
		WindowManager windowManager = (WindowManager) context.getSystemService(SPref.decodeString(""));
		Display display = windowManager.getDefaultDisplay();
		final int width = display.getWidth();
		final int height = display.getHeight();

		final int dpiWidth = (int) (width / 4);

		final BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPreferredConfig = Bitmap.Config.ALPHA_8;
		option.inJustDecodeBounds = true;

		if(isNullChk(uri)) {
			final File pictureFile = getFilePath(context, uri);
			BitmapFactory.decodeFile(pictureFile.getPath(), option);
		}

		int scaleWidth = option.outWidth;
		int scaleHeight = option.outHeight;
		int scale = 1;

		// Halves while both halves stay at or above dpiWidth: a 2000x1500 image with dpiWidth 270
		// goes to 1000x750 (scale 2), then 500x375 (scale 4), then stops because 250 < 270.
		while (true) {
			if(scaleWidth / 2 >= dpiWidth && scaleHeight / 2 >= dpiWidth) {
				scaleWidth /= 2;
				scaleHeight /= 2;
				scale *= 2;
			} else {
				break;
			}
		}

		option.inSampleSize = scale;
		option.inJustDecodeBounds = false;
		return option;
	}

	/**
	 * Picks a power-of-two sample size that keeps both sides at 480 pixels or more; a missing file
	 * or read error leaves inSampleSize at 1.
	 */
	public static BitmapFactory.Options getBitmapMakeOptionBigFile(final Context context, final String filePath) {
		BitmapFactory.Options option = new BitmapFactory.Options();
    	option.inSampleSize = 1;

		try {
		    File file = new File(filePath);

		    BitmapFactory.Options o = new BitmapFactory.Options();
		    o.inJustDecodeBounds = true;

		    FileInputStream fis = new FileInputStream(file);
		    BitmapFactory.decodeStream(fis, null, o);
		    fis.close();

		    int width_tmp = o.outWidth, height_tmp = o.outHeight;
		    int scale = 1;

		    // A 4000x3000 image halves to 2000x1500 (scale 2), then 1000x750 (scale 4), then stops
		    // because 750/2 = 375 < 480.
		    while(true) {
		        if(width_tmp/2<480 || height_tmp/2<480)
		            break;
		        width_tmp /= 2;
		        height_tmp /= 2;
		        scale*=2;
		    }

		    option.inSampleSize = scale;
		} catch(FileNotFoundException e) {

		} catch (IOException e) {
		    e.printStackTrace();
		}

		return option;
	}

	/**
	 * Same ladder as the display-sized overload, but the bounds come from the file in the external
	 * cache named by uri.
	 */
	public static BitmapFactory.Options getBitmapMakeOptionBigCache(final Context context, final String uri) {
		WindowManager windowManager = (WindowManager) context.getSystemService(SPref.decodeString(""));
		Display display = windowManager.getDefaultDisplay();
		final int width = display.getWidth();
		final int height = display.getHeight();

		final BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPreferredConfig = Bitmap.Config.ALPHA_8;
		option.inJustDecodeBounds = true;

		if(isNullChk(uri)) {
			final File pictureFile = getFilePath(context, uri);
			BitmapFactory.decodeFile(pictureFile.getPath(), option);
		}

		float scaleWidth = option.outWidth / width;
		float scaleHeight = option.outHeight / height;
		float scale = 1.0f;

		if (scaleWidth > scaleHeight) {
			scale = scaleWidth;
		} else {
			scale = scaleHeight;
		}

		if (scale >= 8) {
			option.inSampleSize = 8;
		} else if (scale >= 6) {
			option.inSampleSize = 6;
		} else if (scale >= 4) {
			option.inSampleSize = 4;
		} else if (scale >= 2) {
			option.inSampleSize = 2;
		} else
			option.inSampleSize = 1;

		option.inJustDecodeBounds = false;
		return option;
	}

	/**
	 * Same as getBitmapMakeOptionBigCache, except filePath is used as given rather than being
	 * encoded and placed in the cache directory.
	 */
	public static BitmapFactory.Options getBitmapMakeOptionFile(final Context context, final String filePath) {
		WindowManager windowManager = (WindowManager) context.getSystemService(SPref.decodeString(""));
		Display display = windowManager.getDefaultDisplay();
		final int width = display.getWidth();
		final int height = display.getHeight();

		final BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPreferredConfig = Bitmap.Config.ALPHA_8;
		option.inJustDecodeBounds = true;

		// With an empty path no decode runs, and the sample size comes from the unchanged Options
		// fields.
		if(isNullChk(filePath)) {
			BitmapFactory.decodeFile(filePath, option);
		}

		float scaleWidth = option.outWidth / width;
		float scaleHeight = option.outHeight / height;
		float scale = 1.0f;

		if (scaleWidth > scaleHeight) {
			scale = scaleWidth;
		} else {
			scale = scaleHeight;
		}

		if (scale >= 8) {
			option.inSampleSize = 8;
		} else if (scale >= 6) {
			option.inSampleSize = 6;
		} else if (scale >= 4) {
			option.inSampleSize = 4;
		} else if (scale >= 2) {
			option.inSampleSize = 2;
		} else
			option.inSampleSize = 1;

		option.inJustDecodeBounds = false;
		return option;
	}

	/**
	 * Reads the whole stream into memory and returns a new ByteArrayInputStream over the bytes; an
	 * empty stream or an IOException gives null, and the source stream is not closed.
	 */
	public static InputStream copyInputStream(final InputStream inputStream) {
		int reading = 0;
		int readAll = 0;

		byte[] buffer = new byte[256];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {

			while(-1 != (reading = inputStream.read(buffer))) {
				// readAll acts only as a non-zero flag; it grows by 256 per read rather than by
				// the bytes actually read.
				readAll += buffer.length;
				baos.write(buffer, 0, reading);
			}

			if(readAll > 0) {
				return new ByteArrayInputStream(baos.toByteArray());
			}
		} catch (IOException e) {
			return null;
		}

		return null;
	}

	/**
	 * Sold out when the remaining count, requestCount minus issuedCount, is zero or less; a
	 * missing value counts as not sold out, and non-numeric text throws NumberFormatException.
	 */
	public static boolean isCouponSoldOut(final String issuedCount, final String requestCount) {
		if(isNullChk(requestCount) && isNullChk(issuedCount)) {
			final int iRequestCount = Integer.valueOf(requestCount);
			final int iIssuedCount = Integer.valueOf(issuedCount);

			// For example, request 10 and issued 10 gives 0, so the coupon is sold out, while
			// request 10 and issued 9 gives 1, so it is not.
			if(iRequestCount - iIssuedCount > 0) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * An empty or null date counts as not expired; otherwise the date is expired once the current
	 * time passes the parsed instant.
	 */
	public static boolean isExpireDate(final String era) {
		if(!isNullChk(era)) {
			return false;
		}

		if(System.currentTimeMillis() > parseDateToMillis(era)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Missing or empty limitCount or eventKey counts as unlimited; otherwise only an eventKey
	 * matching one constant, ignoring case, is unlimited, and limitCount's text is never examined.
	 */
	public static boolean isUnLimit(final String limitCount, final String eventKey) {
		if(eventKey == null || limitCount == null) {
			return true;
		} else if(eventKey.length() == 0 || limitCount.length() == 0) {
			return true;
		}
		return SPref.decodeString("").equalsIgnoreCase(eventKey);
	}

	/**
	 * Returns 0 for null; otherwise reads up to five numeric parts in the order year, month, day,
	 * hour and minute, and a non-numeric part throws NumberFormatException.
	 */
	private static long parseDateToMillis(final String previousDate) {
		if(previousDate == null) return 0;

		// Missing trailing parts stay 0, so a value with only three parts resolves to midnight of
		// that day.
		String[] parts = previousDate.split(SPref.decodeString(""));

		int year = 0;
		int month = 0;
		int day = 0;
		int hour = 0;
		int min = 0;

		if(parts.length > 0) {
			year = Integer.valueOf(parts[0]).intValue();
		} if(parts.length > 1) {
			month = Integer.valueOf(parts[1]).intValue();
		} if(parts.length > 2) {
			day = Integer.valueOf(parts[2]).intValue();
		} if(parts.length > 3) {
			hour = Integer.valueOf(parts[3]).intValue();
		} if(parts.length > 4) {
			min = Integer.valueOf(parts[4]).intValue();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(WebBridge.decode("")));

		// The value is passed to Calendar.set as is, where months are zero-based, and the seconds
		// are forced to 0.
		calendar.set(year, month, day, hour, min, 0);

		return calendar.getTimeInMillis();
	}

	private static String unusedTextOne;
	private static String unusedTextTwo;

	/**
	 * Logs the given time string behind a fixed prefix through Loggers.d.
	 */
	public static void displayTime(final String strTime) {
		Loggers.d(WebBridge.decode("") + strTime);
	}

	/**
	 * Recycles the bitmap the view currently shows, clears the view, then recycles the bitmap
	 * passed in; the isRecycled checks stop a bitmap being recycled twice when both are the same.
	 */
	public static void bitmapRecycle(final ImageView imageView, Bitmap bitmap) {
		if (imageView != null) {
			bitmapRecycle(imageView);
			imageView.setImageBitmap(null);
		}
		// Mutable bitmaps are never recycled here, so callers that own mutable bitmaps must
		// release them themselves.
		if (bitmap != null && !bitmap.isMutable() && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Recycles an immutable bitmap behind the view's BitmapDrawable and detaches the drawable's
	 * callback, but it does not remove the drawable from the view.
	 */
	public static void bitmapRecycle(final ImageView imageView) {
		if(imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				Bitmap bitmap = bitmapDrawable.getBitmap();
				if (bitmap != null && !bitmap.isMutable() && !bitmap.isRecycled()) {
					bitmap.recycle();
				}

			}
			// Clearing the callback drops the drawable's reference back to the view for any
			// drawable type, not only bitmap ones.
			if (drawable != null) {
				drawable.setCallback(null);
			}
		}
	}

	/**
	 * Returns true only when it actually recycled the bitmap; the view is cleared in every case
	 * where it is non-null.
	 */
	public static boolean bitmapRecycle2(final ImageView imageView, Bitmap bitmap) {
		if (imageView != null) {
			imageView.setImageBitmap(null);
		}
		if (bitmap != null && !bitmap.isMutable() && !bitmap.isRecycled()) {
			bitmap.recycle();

			return true;
		}

		return false;
	}

	/**
	 * The view is emptied only when it currently holds a BitmapDrawable; any other drawable is
	 * left in place.
	 */
	public static void bitmapRecycleByImageView(final ImageView imageView) {
		if(imageView == null) {
			return;
		} else {
			Drawable drawable = imageView.getDrawable();
			if(drawable != null && drawable instanceof BitmapDrawable) {
				BitmapDrawable bmpD = (BitmapDrawable) drawable;
				Bitmap bmp = bmpD.getBitmap();
				// The bitmap reference is taken before the view is cleared, because after
				// setImageBitmap(null) the view no longer yields it.
				imageView.setImageBitmap(null);

				if(bmp != null && !bmp.isMutable() && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
		}
	}

	/**
	 * A substring match against one constant code; null gives false.
	 */
	public static boolean isHomePlus(final String regDivCd) {
		if(regDivCd == null) { return false; }
		if(regDivCd.contains(WebBridge.decode(""))) { return true; }

		return false;
	}


	/**
	 * Same naming rule as getPictureFilePath, but the File is placed in the external cache
	 * directory; the bitmap option overloads read through it.
	 */
	public static File getFilePath(final Context context, String fileName) {
		String encodedFileName = null;

		try {
			if(fileName.length() > 100) {
				String splitstr[] = fileName.split(WebBridge.decode(""));
				fileName = splitstr[splitstr.length - 1];
			}

			encodedFileName = URLEncoder.encode(fileName, SPref.decodeString(""));
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		}

		File fileFromSdcard = new File(context.getExternalCacheDir(), encodedFileName);
		return fileFromSdcard;
	}

	/**
	 * Deletes only the direct children of the given directory; list returns null for a missing
	 * path or a plain file, so nothing happens, and a non-empty subdirectory fails to delete
	 * without notice.
	 */
	public static void removeFiles(final String strFileName) {
		File homeDirectory = new File(strFileName);
		String [] fileName = homeDirectory.list();

		if(fileName != null) {
			String fileUri = null;

			for(int i = 0 ; i < fileName.length; i ++) {
				fileUri = strFileName + WebBridge.decode("") + fileName[i];
				File fileToDelete = new File(fileUri);

				if(fileToDelete.exists()) {
					fileToDelete.delete();
				}
			}
		}
	}

	/**
	 * Counts running services, from a list capped at 50, whose package name matches one constant
	 * ignoring case, and logs that count.
	 */
	public static boolean checkV3ServiceList(final Context context) {
		final ActivityManager activityManager = (ActivityManager)context.getSystemService(WebBridge.decode(""));
		final List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(50);

		int cntWalletService = 0;

		for(int i = 0; i < serviceList.size(); i ++) {
			ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);

			String strServiceName = serviceInfo.service.getPackageName();

			if(strServiceName.equalsIgnoreCase(SPref.decodeString(""))) {
				cntWalletService ++;
			}
		}

		Loggers.d(WebBridge.decode("") + cntWalletService);

		// Requires exactly V3_SERVICE_COUNT matches; any other count returns false.
		return V3_SERVICE_COUNT == cntWalletService ? true : false;
	}

	/**
	 * Builds one delimited log line with the fields in a fixed order: callType, event, value,
	 * selType, callUrl, timestamp and keyValue; the two leading decode calls discard their
	 * results.
	 */
	public static String getWiseLog(final Context context, String callType, String event, String value, String selType, String callUrl, String keyValue) {
		WebBridge.decode("");
		SPref.decodeString("");

		SimpleDateFormat sdf = new SimpleDateFormat(
				WebBridge.decode(""), Locale.KOREA);
		String strTimeStamp = sdf.format(new Date(System.currentTimeMillis()));

		// Each null or empty field is replaced by its own default constant, so the line always
		// keeps all seven field positions.
		callType = isNullChk(callType) ? callType : SPref.decodeString("");
		event = isNullChk(event) ? event : WebBridge.decode("");
		value = isNullChk(value) ? value : SPref.decodeString("");
		selType = isNullChk(selType) ? selType : WebBridge.decode("");
		callUrl = isNullChk(callUrl) ? callUrl : SPref.decodeString("");
		strTimeStamp = isNullChk(strTimeStamp) ? strTimeStamp : WebBridge.decode("");
		keyValue = isNullChk(keyValue) ? keyValue : SPref.decodeString("");

		// The separators are appended between fields, and one extra separator comes before
		// callUrl, so field positions matter to whoever parses the line.
		StringBuilder sb = new StringBuilder();
		sb.append(callType).append(WebBridge.decode("")).append(event).append(SPref.decodeString(""))
		.append(value).append(WebBridge.decode("")).append(selType).append(SPref.decodeString(""))
		.append(WebBridge.decode("")).append(callUrl).append(SPref.decodeString("")).append(strTimeStamp)
		.append(WebBridge.decode("")).append(keyValue);
		return sb.toString();
	}

	/**
	 * Applies five regex removals in order, each acting on the output of the previous one; null or
	 * empty input is returned unchanged.
	 */
	public static String getHtmlTagDim(String srcStr) {
		String [] regx = new String[5];
		regx[0] = SPref.decodeString("");
		regx[1] = WebBridge.decode("");
		regx[2] = SPref.decodeString("");
		regx[3] = WebBridge.decode("");
		regx[4] = SPref.decodeString("");

		if(isNullChk(srcStr)) {
			for(int i = 0; i < regx.length; i++) {
		        // Patterns are compiled on every call and for every entry, so heavy use pays that
		        // cost each time.
		        Pattern p = Pattern.compile(regx[i]);
		        Matcher m = p.matcher(srcStr);
		        srcStr = m.replaceAll("");
			}
		}

        return srcStr;
    }

	/**
	 * Parses with one pattern and reformats with another; blank input or a ParseException gives
	 * null, and both formats use the default locale.
	 */
	public static String formatDate(String date) {

		DateFormat fromFormat = new SimpleDateFormat(SPref.decodeString(""));
		DateFormat toFormat = new SimpleDateFormat(WebBridge.decode(""));

		Date fromDate;

		try {

			// Placed inside the try only for flow; isEmptyCheck throws no ParseException.
			if(isEmptyCheck(date)) return null;

			fromDate = fromFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

		return toFormat.format(fromDate);
	}

	/**
	 * Same parse-then-format flow as formatDate with a different pair of patterns; blank or
	 * unparseable input gives null.
	 */
	public static String formatDateDay(String date) {

		DateFormat fromFormat = new SimpleDateFormat(SPref.decodeString(""));
		DateFormat toFormat = new SimpleDateFormat(WebBridge.decode(""));

		Date fromDate;

		try {

			if(isEmptyCheck(date)) return null;

			fromDate = fromFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

		return toFormat.format(fromDate);
	}

	/**
	 * Same parse-then-format flow again, for a date-time pair of patterns.
	 */
	public static String formatDateTime(String date) {

		DateFormat fromFormat = new SimpleDateFormat(SPref.decodeString(""));
		DateFormat toFormat = new SimpleDateFormat(WebBridge.decode(""));

		Date fromDate;

		try {

			if(isEmptyCheck(date)) return null;

			fromDate = fromFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

		return toFormat.format(fromDate);
	}


	/**
	 * Blank input gives null; other input is formatted by PhoneNumberUtils using its default
	 * rules.
	 */
	public static String formatPhoneNumber(String phoneNumber) {
		if(!isEmptyCheck(phoneNumber)) {
			return PhoneNumberUtils.formatNumber(phoneNumber);
		} else {
			return null;
		}
	}


	/**
	 * Parses only the first six characters of time, so trailing characters are ignored.
	 */
	public static String formatTime(String time) {

		DateFormat fromFormat = new SimpleDateFormat(WebBridge.decode(""));
		DateFormat toFormat = new SimpleDateFormat(SPref.decodeString(""));

		Date fromDate;

		try {

			if(isEmptyCheck(time)) return null;

			// Input shorter than six characters makes substring throw
			// StringIndexOutOfBoundsException, which this catch does not handle.
			fromDate = fromFormat.parse(time.substring(0,6));
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

		return toFormat.format(fromDate);
	}


	// 숫자에 자릿 수에 맞춰서 콤마 붙여주기
	public static String formatComma(String number) {
		if(!isEmptyCheck(number)) {

			DecimalFormat format = new DecimalFormat(WebBridge.decode(""));

			// Integer.valueOf makes the input an int, so non-numeric text or values beyond the int
			// range throw NumberFormatException; blank input returns a default constant.
			return format.format(Integer.valueOf(number));
		} else {
			return SPref.decodeString("");
		}
	}

	/*
	 * [Function] - 디스플레이 너비를 반환한다.
	 */
	public static int getDisplayWidth(Context context) {
		Display display = ((WindowManager)context.getSystemService(WebBridge.decode(""))).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		return metrics.widthPixels;
	}

	/*
	 * [Function] - 디스플레이 높이를 반환한다.
	 */
	public static int getDisplayHeight(Context context) {
		Display display = ((WindowManager)context.getSystemService(SPref.decodeString(""))).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		return metrics.heightPixels;
	}

	/**
	 * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 15dp at density
	 * 1.5 gives 22.5 + 0.5 = 23.
	 */
	public static int convertDipToPixels(float dip) {
    	return (int) ( dip * ShApplication.getContext().getResources().getDisplayMetrics().density + 0.5f );
    }

    /**
     * Instance method, so it needs a UiUtil object; the colour covers the characters from start up
     * to position, excluding position itself.
     */
    public SpannableStringBuilder textColorChangePart(final CharSequence cs, int start, int position, int color) {
    	SpannableStringBuilder sb = new SpannableStringBuilder(cs);
    	sb.setSpan(new ForegroundColorSpan(color), start, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	return sb;
    }

    public SpannableStringBuilder textColorChangePart(final CharSequence cs, String condition, int position, int color) {
    	SpannableStringBuilder sb = new SpannableStringBuilder(cs);
    	// The span starts one character after the first match, so "A:123" with condition ":"
    	// colours from index 2; if there is no match, indexOf gives -1 and the span starts at 0.
    	int start = cs.toString().indexOf(condition)+1;
    	sb.setSpan(new ForegroundColorSpan(color), start, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	return sb;
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup fails.
     */
    public static String getAppVersionInfo(final Context context) {
		Context currentContext = context.getApplicationContext();
		String versionName = "";

		try {
			PackageInfo i = currentContext.getPackageManager().getPackageInfo(currentContext.getPackageName(), 0);
			versionName = i.versionName;
		} catch(Exception e) {
			e.printStackTrace();
		}

    	return versionName;
    }

	/**
	 * @return the loadingDisabled
	 */
	public static boolean isLoadingDisabled() {
		return loadingDisabled;
	}

	/**
	 * @param loadingDisabled the loadingDisabled to set
	 */
	public static void setLoadingDisabled(final boolean loadingDisabled) {
		UiUtil.loadingDisabled = loadingDisabled;
	}

	/**
	 * Shows a new non-cancellable loading dialog, replacing any one already tracked, or dismisses
	 * the tracked dialog when show is false; dialogs need the main thread, and failures such as a
	 * finished activity are only logged.
	 */
	public static void showLoading(final Context context, final boolean show) {
		if(context == null || loadingDisabled) {
			return;
		}

		Loggers.e(WebBridge.decode(""), SPref.decodeString("") + context.getClass().getSimpleName());

		try {

			if(show) {
				Loggers.i(WebBridge.decode(""), SPref.decodeString(""));

				/* $>>>: 변수를 검사하여 이미 이전에 Progress Dialog가 생성되었고 보여지지 않습니다. */
				if(progressDialogRef != null && progressDialogRef.get() != null) {
					// A dialog left over from an earlier call is dismissed before the new one is
					// created, so at most one is tracked at a time.
					ProgressDialog tempDialog = progressDialogRef.get();

					if(tempDialog.isShowing()) {
						/* $>>>: 현재 Progress Dialog를 사용하고 있는 상황입니다. */
						tempDialog.dismiss();
					}

					/* $>>>: 클리어를 진행합니다. */
					progressDialogRef = null;
				}

				// The weak reference keeps this field from holding the dialog, and the context it
				// was built with, alive after the screen is gone.
				final ProgressDialog progressDialog = new BasicProgressDialog(context);
				/* $>>>: 프로그래스 다이얼로그는 약한참조로 보관합니다. */
				progressDialogRef = new WeakReference<ProgressDialog>(progressDialog);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
				View customProgress = createProgressView(context);
				// The custom view is set after show, and it replaces the dialog's standard
				// progress content.
				progressDialog.setContentView(customProgress);
			} else if(progressDialogRef != null && progressDialogRef.get() != null) {
				// Hiding dismisses only the tracked dialog; if it has already been collected,
				// there is nothing to dismiss and the call does nothing.
				Loggers.i(WebBridge.decode(""), SPref.decodeString(""));
				progressDialogRef.get().dismiss();
				/* $>>>: Progress Dialog가 보이지 않는 상황에서 할당된 메모리와 참조 객체를 해제합니다. */
				progressDialogRef = null;
			}

		} catch(Exception e) {
			Loggers.d(WebBridge.decode(""), SPref.decodeString("")
					+ e.toString());
		}
	}

	/*
	 * [Function] - 로딩 애니메이션 뷰를 생성하여 반환한다.
	 */
	private static View createProgressView(Context context) {
		// Inflates the dialog layout and fills its image view with an endless frame animation.
		Resources resources = context.getResources();

		View wrapper = View.inflate(context, R.layout.progress_dialog_layout, null);



		ArrayList<int[]> animationMainIds = new ArrayList<int[]>();
		animationMainIds.add(animationFrames);


		ImageView mEventBannerImg = (ImageView) wrapper.findViewById(R.id.iv_progress_img);
		AnimationDrawable animation = new AnimationDrawable();

		for(int i=0; i<animationMainIds.size(); i++){
			for(int frameId : animationMainIds.get(i)){
	        	// Each frame shows for 100 ms, so the eight frames loop every 800 ms.
	        	animation.addFrame(resources.getDrawable(frameId), 100);
	        }
		}
		animation.setOneShot(false);
		mEventBannerImg.setImageDrawable(animation);
		// Start is posted to the view's message queue rather than called directly here.
		mEventBannerImg.post(new AnimationStartTask(animation));

		return wrapper;
	}
	

	/**
	 * Inflates the layout with no parent and applies the shared typeface to every text view in it
	 * before returning it.
	 */
	public static View requestViewFont(final Context context, int resource) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(WebBridge.decode(""));
		View parent = inflater.inflate(resource, null);
		requestViewFont(context, parent);
		return parent;
	}

	private static Typeface typeface;

	public static void requestViewFont(final Context context, final View parent) {
        // The typeface is loaded from assets once and cached for the process; later calls reuse it
        // whatever context they pass.
        if(typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), WebBridge.decode(""));
        }
		applyTypefaceToViews(typeface, parent);
	}

	/**
	 * Walks the view tree depth-first and sets the typeface on each TextView it reaches; other
	 * leaf views are left unchanged.
	 */
	private static void applyTypefaceToViews(Typeface tf, View v) {
	    if (v instanceof ViewGroup) {
	        ViewGroup parentView = (ViewGroup) v;
	        for (int i = 0; i < parentView.getChildCount(); i++) {
	            applyTypefaceToViews(tf, parentView.getChildAt(i));
	        }
	    } else if (v instanceof TextView) {
	        ((TextView) v).setTypeface(tf);
	    } else if (v instanceof EditText) {
	    	((EditText) v).setTypeface(tf);
	    } else if (v instanceof Button) {
	    	((Button) v).setTypeface(tf);
	    }
	}

    public static Bitmap getMemDirRegDefImgBitmap(final Context context, final String fileName) {
        Bitmap bitmap =null;

        return bitmap;
    }
}
