/*
 * Turns bitmaps into size-capped JPEG bytes, builds a fallback share thumbnail on top of that, and
 * formats numbers and phone numbers for display; the methods share no state.
 */
package com.garrario.onegametrade.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class CommonUtils {

    /** JPEG bytes of the bitmap at most kb kilobytes, lowering quality and then size. */
    public static byte[] compressBitmapByteUnderSize(Bitmap bitmap, int kb) {
        if (bitmap == null) {
            return new byte[0];
        }
        Bitmap bmp = bitmap;
        while (true) {
            // Tries quality 90, 70, 50, 30 and then 10, and the first result that fits wins; kb 32
            // means a limit of 32768 bytes.
            for (int quality = 90; quality >= 10; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
                // The width floor ends the loop: once the bitmap is 16 px wide or less, the first
                // try at quality 90 is returned even if it is too large.
                if (out.size() <= kb * 1024 || bmp.getWidth() <= 16) {
                    return out.toByteArray();
                }
            }
            // Halves both sides and retries; height never drops below 1, because
            // createScaledBitmap rejects zero.
            bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 2, Math.max(1, bmp.getHeight() / 2), true);
        }
    }

    /** Fallback share thumbnail: the app logo at 120x120 (white when it can't be decoded). */
    public static byte[] transFromData() {
        Bitmap logo = BitmapFactory.decodeResource(ResCompat.getResources(), R.mipmap.app_logo);
        Bitmap thumb;
        if (logo != null) {
            thumb = Bitmap.createScaledBitmap(logo, 120, 120, true);
        } else {
            thumb = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            thumb.eraseColor(Color.WHITE);
        }
        return compressBitmapByteUnderSize(thumb, 32);
    }

    /** Thousands separators, e.g. 12345 gives "12,345". */
    public static String formatNumber(int number) {
        // Locale.US fixes the comma as separator whatever the device locale; negatives keep their
        // sign, so -1234 gives "-1,234".
        return String.format(Locale.US, "%,d", number);
    }

    /** Masks the middle four digits of a phone number: 138****5678. */
    public static String hideTelNum(String phone) {
        // Null gives "" and shorter input is returned unchanged, since there is no middle to mask;
        // longer input keeps everything from index 7, so 12 digits show the last five.
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
