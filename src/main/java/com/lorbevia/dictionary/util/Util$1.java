package com.lorbevia.dictionary.util;

import com.google.gson.reflect.TypeToken;
import com.lorbevia.dictionary.model.AdditionalItem;

import java.util.List;

/**
 * Subclass keeps List<AdditionalItem> at runtime so Gson builds AdditionalItem objects, not maps.
 */
final class AdditionalItemListType extends TypeToken<List<AdditionalItem>> {
}
