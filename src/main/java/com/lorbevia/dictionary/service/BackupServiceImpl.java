/*
 * Saves the user's favorite words of both languages to a JSON backup file and loads them back into
 * the dictionary repository. backup wraps the favorites and a description of the app and device in
 * a header/body object and writes it with Gson as UTF-8. restore first checks the file's opening
 * field in a streaming pass, then reopens the file and binds it to BackupFile with Gson before
 * handing the favorites to the repository. Both directions derive the language codes from the same
 * string resources, so favorites are keyed the same way when saved and when restored.
 */
package com.lorbevia.dictionary.service;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorbevia.dictionary.constant.BackupConstant;
import com.lorbevia.dictionary.constant.Constant;
import com.lorbevia.dictionary.constant.WordType;
import com.lorbevia.dictionary.english.tagalog.R;
import com.lorbevia.dictionary.model.backup.ApplicationInfoBk;
import com.lorbevia.dictionary.model.backup.BackupFile;
import com.lorbevia.dictionary.model.backup.FileBodyBk;
import com.lorbevia.dictionary.model.backup.FileHeaderBk;
import com.lorbevia.dictionary.repository.DictionaryRepository;
import com.lorbevia.dictionary.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

/**
 * This class provides backup related response to restore application state from backup file
 */
public class BackupServiceImpl implements BackupService {

    private DictionaryRepository dictionaryRepository;
    private Context context;
    /**
     * One Gson instance with default settings, reused for every backup and restore.
     */
    private Gson gson;

    public BackupServiceImpl(Context context, DictionaryRepository dictionaryRepository) {
        this.context = context;
        this.dictionaryRepository = dictionaryRepository;
        gson = new Gson();
    }

    @Override
    public void backup(File file) throws IOException {
        // Keeps the tag text before its last '-', so "en-US" gives "en"; a tag without '-' makes
        // lastIndexOf return -1 and substring throw.
        String primaryLanguageCode = context.getString(R.string.primary_language_tag).substring(0, context.getString(R.string.primary_language_tag).lastIndexOf('-'));
        String secondaryLanguageCode = context.getString(R.string.secondary_language_tag).substring(0, context.getString(R.string.secondary_language_tag).lastIndexOf('-'));
        FileHeaderBk header = new FileHeaderBk(BackupConstant.CONTENT_TYPE_DICTIONARY, BackupConstant.BACKUP_AGENT_VERSION_ONE);
        FileBodyBk body = new FileBodyBk();
        ApplicationInfoBk applicationInfoBk = new ApplicationInfoBk(BackupConstant.ANDROID_PLATFORM,
                Build.VERSION.SDK_INT,
                context.getString(R.string.app_name),
                context.getPackageName(),
                Util.findApplicationVersionCode(context),
                Util.findApplicationVersionName(context));
        body.setApplicationInfo(applicationInfoBk);
        // The favorite words of both languages
        body.setFavoriteWordList(dictionaryRepository.findFavoriteWordListBk(WordType.PRIMARY_AND_SECONDARY, primaryLanguageCode, secondaryLanguageCode));
        BackupFile backupFile = new BackupFile(header, body);
        // Opening with append set to false truncates an existing file, so each backup replaces the
        // previous content rather than adding to it.
        JsonWriter writer = new JsonWriter(new OutputStreamWriter(new FileOutputStream(file, false), Constant.UTF_8));
        Type fileType = new TypeToken<BackupFile>() {
        }.getType();
        try {
            gson.toJson(backupFile, fileType, writer);
            writer.flush();
        } finally {
            // Closes the file stream too, also when the write fails.
            writer.close();
        }
    }

    @Override
    public void restore(File file) throws IOException {
        InputStream inputStream = new FileInputStream(file);
        JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, Constant.UTF_8));
        try {
            // If the document opens with an object, its first key must be the header or body field
            // name, compared ignoring case; any other first key rejects the file before Gson
            // parses anything. A document that does not start with an object passes this check and
            // is left to Gson below.
            if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                jsonReader.beginObject();
                if (jsonReader.hasNext() && jsonReader.peek() == JsonToken.NAME) {
                    String name = jsonReader.nextName();
                    if (!name.equalsIgnoreCase(BackupConstant.FieldName.HEADER) && !name.equalsIgnoreCase(BackupConstant.FieldName.BODY)) {
                        jsonReader.close();
                        throw new IOException("Invalid Backup File");
                    }
                }
            }
            jsonReader.close();
        } catch (IOException exp) {
            // An invalid backup, an empty file or one that is not JSON is refused to the caller.
            inputStream.close();
            throw exp;
        }

        // The first reader has already consumed tokens, so the file is opened again to let Gson
        // parse from the start.
        inputStream.close();
        inputStream = new FileInputStream(file);
        jsonReader = new JsonReader(new InputStreamReader(inputStream, Constant.UTF_8));

        Type fileType = new TypeToken<BackupFile>() {
        }.getType();
        // Gson returns null for an empty document, and the checks below then leave the repository
        // unchanged; a document that is not a backup object is refused like an invalid file.
        BackupFile backupFile;
        try {
            backupFile = gson.fromJson(jsonReader, fileType);
        } catch (JsonParseException exp) {
            inputStream.close();
            throw new IOException("Invalid Backup File");
        }
        inputStream.close();
        String primaryLanguageCode = context.getString(R.string.primary_language_tag).substring(0, context.getString(R.string.primary_language_tag).lastIndexOf('-'));
        String secondaryLanguageCode = context.getString(R.string.secondary_language_tag).substring(0, context.getString(R.string.secondary_language_tag).lastIndexOf('-'));
        // Any level may be missing from a parsed file; only a present favorite list is passed on,
        // so a backup holding just a header restores nothing and raises no error.
        if (backupFile != null && backupFile.getBody() != null && backupFile.getBody().getFavoriteWordList() != null) {
            dictionaryRepository.insertFavoriteWordListBk(backupFile.getBody().getFavoriteWordList(), primaryLanguageCode, secondaryLanguageCode);
        }

    }


}
