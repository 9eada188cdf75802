/*
 * Bitmap helpers: decodes a byte array into a Bitmap and picks a barcode width in pixels from the
 * screen density that DeviceUtil.screenDensity reports.
 */
package kr.co.callalin.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {
	
	private final static String logTag = "ImageUtil";

	public static final int ERROR_CODE = - 1;

	public static final int NEXON_CHARGE_BARCODE_WIDTH_LDPI		= 200; // 120dpi
	public static final int NEXON_CHARGE_BARCODE_WIDTH_MDPI		= 280; // 160dpi
	public static final int NEXON_CHARGE_BARCODE_WIDTH_HDPI		= 400; // 240dpi
	public static final int NEXON_CHARGE_BARCODE_WIDTH_XHDPI	= 640; // 320dpi
	public static final int NEXON_CHARGE_BARCODE_WIDTH_XXHDPI	= 640; // 480dpi

	// builder
	public static AlertDialog.Builder builder = null;
	public static AlertDialog ad = null;


	public static Bitmap byteArrayToBitmap( byte[] byteArray ) {

		// BitmapFactory returns null rather than throwing when the bytes are not a decodable
		// image.
		Bitmap bitmap = BitmapFactory.decodeByteArray( byteArray, 0, byteArray.length);

		return bitmap;
	}

	public static int getNexonChargeBarcodeWidth(Context context) {
		int nWidth = NEXON_CHARGE_BARCODE_WIDTH_HDPI;

		int sreenDensity = DeviceUtil.screenDensity(context);

		// Exact densities 120, 160 and 240 map to 200, 280 and 400; any density above 240 gets
		// 640, and other values below 240, such as 213, keep the 400 default.
		switch (sreenDensity) {
		case 120:
			nWidth = NEXON_CHARGE_BARCODE_WIDTH_LDPI;
			break;

		case 160:
			nWidth = NEXON_CHARGE_BARCODE_WIDTH_MDPI;
			break;

		case 240:
			nWidth = NEXON_CHARGE_BARCODE_WIDTH_HDPI;
			break;

		default:
			if (sreenDensity > 240) {
				nWidth = NEXON_CHARGE_BARCODE_WIDTH_XHDPI;
			}
			break;
		}

		return nWidth;
	}
	
}
