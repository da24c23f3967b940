package com.lorbevia.dictionary.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclass keeps List<String> at runtime for Gson to read.
 */
final class StringListType extends TypeToken<List<String>> {
}
