package com.lorbevia.dictionary.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclass keeps List<Integer> so Gson returns Integer, not Double, elements.
 */
final class IntegerListType extends TypeToken<List<Integer>> {
}
