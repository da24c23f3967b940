package com.lorbevia.dictionary.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclass keeps the nested generic type so Gson builds integer lists.
 */
final class IntegerMatrixType extends TypeToken<List<List<Integer>>> {
}
