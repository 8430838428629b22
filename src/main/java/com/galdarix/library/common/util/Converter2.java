package com.galdarix.library.common.util;

/**
 * Converts one item to another type (used with CollectionUtil.convertList / convertMap).
 */
public interface Converter2<S, T> {
    T convert(S item);
}
