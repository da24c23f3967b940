/*
 * Static helpers used across the app. They convert between hex and bytes, and between dp and
 * pixels. They turn cursors and JSON strings into model lists, and flatten a WordDetail into
 * thesaurus rows for a list. They also copy, XOR or LZMA-decompress streams and files, and query
 * the package, overlay and network state. Gson parsing shares one static instance with private
 * TypeToken subclasses that keep the generic list types.
 */
package com.lorbevia.dictionary.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbevia.dictionary.constant.WordType;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.enums.ThesaurusType;
import com.lorbevia.dictionary.model.AdditionalItem;
import com.lorbevia.dictionary.model.PrimaryWordAdditional;
import com.lorbevia.dictionary.model.ThesaurusItem;
import com.lorbevia.dictionary.model.Word;
import com.lorbevia.dictionary.model.WordDetail;
import com.lorbevia.dictionary.model.WordSearchSuggestion;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.tukaani.xz.LZMAInputStream;

public class Util {
    private static final String TAG = Util.class.getSimpleName();
    private static Gson gson = new Gson();

    public static final char[] HEX_CHAR_ARRAY = "0123456789ABCDEF".toCharArray();

    public static String byteArrayToHexString(byte[] value) {
        if (value == null) {
            return null;
        }
        // Two hex characters per byte, so the output length is twice the input length.
        char[] hexChars = new char[value.length << 1];
        for (int i = 0; i < value.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes 255 and prints as "FF". Byte
            // 0x1A gives 26, and 26 >>> 4 = 1 and 26 & 15 = 10 give "1A".
            int v = value[i] & 0xFF;
            hexChars[i << 1] = HEX_CHAR_ARRAY[v >>> 4];
            hexChars[(i << 1) + 1] = HEX_CHAR_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static byte[] hexStringToByteArray(String hexString) {
        byte[] b;
        if (hexString == null) {
            return null;
        }
        int length = hexString.length();
        // Expects an even number of hex digits; with an odd length, charAt(i + 1) throws
        // StringIndexOutOfBoundsException.
        b = new byte[length / 2];

        for (int i = 0; i < length; i += 2) {
            // For "1A": digit 1 shifted left by 4 is 16, plus 10 gives 26.
            b[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }
        return b;
    }

    public static List<WordSearchSuggestion> convertCursorToWordSuggestion(Cursor cursor) {
        List<WordSearchSuggestion> list;
        if (cursor != null) {
            // Reads rows from the cursor's current position onward and closes the cursor when
            // done. A null cursor gives an empty, modifiable list.
            list = new ArrayList<>(cursor.getCount());
            int indexWordType = cursor.getColumnIndex("word_type");
            int indexPreWordId = cursor.getColumnIndex("_id");
            int indexWord = cursor.getColumnIndex("_from");
            while (cursor.moveToNext()) {
                list.add(new WordSearchSuggestion(new Word(cursor.getInt(indexWordType), cursor.getInt(indexPreWordId), cursor.getString(indexWord))));
            }
            cursor.close();
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    //px -> dp
    public static int pxToDp(int px) {
        // Uses the system display density and truncates: at density 2.0, 75 px becomes 37 dp.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    //dp -> px
    public static int dpToPx(int dp) {
        // At density 2.0, 16 dp becomes 32 px. The result is truncated, not rounded.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    //long -> px
    public static int convertDpToPixel(long dp, Resources resources) {
        // Unlike dpToPx, this uses the supplied resources' metrics.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int nexRandom(int space) {
        // The bound is 10 to the power of space: space 3 gives values 0 to 999, and space 0 always
        // gives 0.
        int max = 1;
        for (int i = 0; i < space; i++)
            max *= 10;
        Random random = new Random();
        return random.nextInt(max);
    }

    //get random value between 0 and upper bound
    public static int nexRandomValue(int maxValue) {
        Random random = new Random();
        // Upper bound is exclusive; Random.nextInt throws IllegalArgumentException when maxValue
        // is 0 or negative.
        return random.nextInt(maxValue);
    }

    public static File getSharedImageLocation(Context context) {
        // Lives under the app cache directory.
        File directory = new File(context.getCacheDir(), "images");

        if (!directory.exists()) {
            directory.mkdirs();
        }

        // The file name is fixed, so each saved bitmap overwrites the previous one at this path.
        return new File(directory + "/barcode.png");
    }

    public static void saveBitmapForSharing(Bitmap bitmap, File sharedImageLocation) {
        try {
            FileOutputStream outputStream = new FileOutputStream(sharedImageLocation);
            // PNG is lossless, so Bitmap.compress ignores the quality value 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            // Failures are only logged; the caller is not told that the save failed.
            Log.d(TAG, "BitmapSaveException", e);
        }
    }

    public static String findApplicationVersionName(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }

        // Null when the package lookup fails.
        return packageInfo == null ? null : packageInfo.versionName;
    }

    public static int findApplicationVersionCode(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        // -1 signals that the package lookup failed.
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }

    public static List<ThesaurusItem> convertThesaurusList(WordDetail detail, Context context) {

        List<ThesaurusItem> thesaurusItemList = new ArrayList<>();
        // The row list is built in a fixed order: the meaning header for the whole detail first,
        // then meanings, extra word classes and antonyms. Example: two meanings, one extra class
        // with three words and no antonyms give 1 + 1 + 2 + 1 + 3 = 8 rows.
        thesaurusItemList.add(new ThesaurusItem(ThesaurusType.MEANING_HEADER, detail));

        // A null or empty section adds no header at all.
        if (detail.getMeaningList() != null && detail.getMeaningList().size() > 0) {
            thesaurusItemList.add(new ThesaurusItem(ThesaurusType.WORD_CLASS_HEADER, context.getString(R.string.more)));
            for (Word thesaurusWord : detail.getMeaningList()) {
                thesaurusItemList.add(new ThesaurusItem(ThesaurusType.WORD, thesaurusWord));
            }
        }

        if (detail.getExtra() != null && detail.getExtra().size() > 0) {
            for (Pair<String, List<PrimaryWordAdditional>> pairList : detail.getExtra()) {
                final String wordClass = pairList.first;
                thesaurusItemList.add(new ThesaurusItem(ThesaurusType.WORD_CLASS_HEADER, wordClass));
                for (PrimaryWordAdditional additionalWord : pairList.second) {
                    // Each additional word is rewrapped as a Word of type PRIMARY_WORD_ADDITIONAL,
                    // carrying its own id and text. The inner list of each pair must not be null.
                    thesaurusItemList.add(new ThesaurusItem(ThesaurusType.ADDITIONAL_WORD, new Word(WordType.PRIMARY_WORD_ADDITIONAL, additionalWord.getPrimaryWordAdditionalId(), additionalWord.getWord())));
                }
            }
        }

        if (detail.getAntonymList() != null && detail.getAntonymList().size() > 0) {
            thesaurusItemList.add(new ThesaurusItem(ThesaurusType.ANTONYM_HEADER, context.getString(R.string.antonym)));
            for (Word thesaurusWord : detail.getAntonymList()) {
                thesaurusItemList.add(new ThesaurusItem(ThesaurusType.WORD, thesaurusWord));
            }
        }
        return thesaurusItemList;
    }

    public static List<AdditionalItem> parseAdditionalItemList(String input) {
        // Null or empty input gives a new empty list; otherwise Gson builds a List<AdditionalItem>
        // from JSON.
        return TextUtils.isEmpty(input) ? new ArrayList<>() : gson.fromJson(input, new AdditionalItemListType().getType());
    }

    public static void unShield(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Applies an XOR with a fixed constant to every byte, read in 1 MiB chunks. Running it
        // again on its own output restores the original bytes.
        byte[] buffer = new byte[1024 * 1024];
        for (int numberOfReadCharacter = 0; (numberOfReadCharacter = inputStream.read(buffer)) > 0; ) {
            int index = 0;
            while (index < numberOfReadCharacter) {
                buffer[index] ^= 205;
                index++;
            }
            outputStream.write(buffer, 0, numberOfReadCharacter);
        }

        // Flushes and closes both streams, so callers must not use them afterwards.
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    public static void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in 1 KiB chunks, then flushes and closes both streams.
        byte[] buffer = new byte[1024];
        for (int numberOfReadCharacter = 0; (numberOfReadCharacter = inputStream.read(buffer)) > 0; ) {
            outputStream.write(buffer, 0, numberOfReadCharacter);
        }

        outputStream.flush();
        outputStream.close();
        inputStream.close();

    }

    public static boolean isDrawingPermittedOverOtherApp(Context context) {
        boolean status = true;

        // Overlay permission only became a runtime check on Android M, so older versions always
        // report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context))
            status = false;

        return status;
    }

    public static Drawable getWrappedDrawable(Context context, @DrawableRes int resource) {
        Resources resources = context.getResources();
        // The wrapped drawable can be tinted through DrawableCompat on older API levels too.
        return DrawableCompat.wrap(ResourcesCompat.getDrawable(resources, resource, null));
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean status = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as unavailable.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            status = networkInfo.isConnected();
        }

        return status;
    }

    public static List<String> parseStringList(String input) {
        // Null or empty input gives an empty list; otherwise the JSON is read as a list of
        // strings.
        return TextUtils.isEmpty(input) ? new ArrayList<>() : gson.fromJson(input, new StringListType().getType());
    }

    public static List<Integer> parseIntegerList(String input) {
        // Same empty-input rule; numbers in the JSON array become Integer elements.
        return TextUtils.isEmpty(input) ? new ArrayList<>() : gson.fromJson(input, new IntegerListType().getType());
    }

    public static List<List<Integer>> parse2DIntegerList(String input) {
        // Reads a JSON array of arrays, for example [[1,2],[3]], as nested integer lists.
        return TextUtils.isEmpty(input) ? new ArrayList<>() : gson.fromJson(input, new IntegerMatrixType().getType());
    }

    public static void decompress(String inFile, String outFile) throws IOException {
        // 9216 KiB memory limit for the LZMA decoder
        LZMAInputStream lzmaIn = new LZMAInputStream(new BufferedInputStream(new FileInputStream(inFile)), 9 * 1024);
        // Writes the decoded bytes to outFile, creating or truncating that file.
        OutputStream out = new FileOutputStream(outFile);

        try {
            byte[] buffer = new byte[1024];
            for (int len = 0; (len = lzmaIn.read(buffer)) > 0; ) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            // Closing the LZMA stream also closes the buffered and file streams under it. Both
            // streams close even when a corrupt file makes the read fail.
            lzmaIn.close();
            out.close();
        }
    }

    /**
     * Each TypeToken subclass keeps its generic argument at runtime, so Gson knows the element
     * type despite erasure.
     */
    private static final class AdditionalItemListType extends TypeToken<List<AdditionalItem>> {
    }

    /**
     * Type for JSON nested integer arrays, used by parse2DIntegerList.
     */
    private static final class IntegerMatrixType extends TypeToken<List<List<Integer>>> {
    }

    /**
     * Type for flat JSON integer arrays, used by parseIntegerList.
     */
    private static final class IntegerListType extends TypeToken<List<Integer>> {
    }

    /**
     * Type for JSON string arrays, used by parseStringList.
     */
    private static final class StringListType extends TypeToken<List<String>> {
    }
}
