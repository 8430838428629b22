/*
 * Static helpers that walk a list or map once and either return a newly built collection or run a
 * callback on each element, plus the small callback interfaces they take; Converter2.convert does
 * the mapping. Every helper except isEmpty throws IllegalArgumentException on a null collection or
 * callback. The converting and filtering helpers also throw on a null element, while indexBy and
 * forEach pass null elements to the callback.
 */
package com.galdarix.library.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtil {

    public interface Action<S> {
        boolean execute(S item);
    }

    public interface Predicate<S> {
        boolean test(S source);
    }

    public interface KeyExtractor<S, K> {
        K extractKey(S source);
    }

    public static <S, T> ArrayList<T> convertList(List<S> sourceList, Converter2<S, T> converter) {
        if (sourceList == null || converter == null) {
            throw new IllegalArgumentException("source list should not be null");
        }

        // Presized to the source size and kept in source order; a null element aborts the whole
        // call and nothing is returned, even if earlier elements were already converted.
        ArrayList<T> targetList = new ArrayList<>(sourceList.size());
        for (S source : sourceList) {
            if (source == null) {
                throw new IllegalArgumentException("source should not be null.");
            }

            T target = converter.convert(source);
            targetList.add(target);
        }

        return targetList;
    }

    public static <K, S, T> HashMap<K, T> convertMap(Map<K, S> sourceMap, Converter2<S, T> converter) {
        if (sourceMap == null || converter == null) {
            throw new IllegalArgumentException("source list should not be null");
        }

        HashMap<K, T> targetMap = new HashMap<>();
        // Null keys and null values are both rejected, so an entry null -> x or k -> null throws;
        // a converter that returns null still has its null stored.
        for (K key : sourceMap.keySet()) {
            if (key == null) {
                throw new IllegalArgumentException("source should not be null.");
            }

            S source = sourceMap.get(key);
            if (source == null) {
                throw new IllegalArgumentException("source should not be null.");
            }

            targetMap.put(key, converter.convert(source));
        }
        return targetMap;
    }

    public static <S> ArrayList<S> filter(List<S> sourceList, Predicate<S> predictor) {
        if (sourceList == null || predictor == null) {
            throw new IllegalArgumentException("sourceList or predictor should not be null");
        }

        ArrayList<S> targetList = new ArrayList<>();
        for (S source : sourceList) {
            if (source == null) {
                throw new IllegalArgumentException("source should not be null.");
            }

            // Accepted elements keep their source order in a new list, and the source list is not
            // changed.
            if (predictor.test(source)) {
                targetList.add(source);
            }
        }
        return targetList;
    }

    public static <S, T> List<T> filterAndConvert(List<S> sourceList, Predicate<S> predictor, Converter2<S, T> converter) {
        if (sourceList == null || predictor == null || converter == null) {
            throw new IllegalArgumentException("sourceList or predictor or converter should not be null");
        }

        List<T> targeList = new ArrayList<>();
        for (S source : sourceList) {
            if (source == null) {
                throw new IllegalArgumentException("source should not be null.");
            }

            // The converter runs only on elements the predicate accepts, so rejected elements are
            // never converted.
            if (predictor.test(source)) {
                T target = converter.convert(source);
                targeList.add(target);
            }
        }
        return targeList;
    }

    public static <S, K> Map<K, S> indexBy(List<S> sourceList, KeyExtractor<S, K> keyConverter) {
        if (sourceList == null || keyConverter == null) {
            throw new IllegalArgumentException("sourceList or keyConverter should not be null");
        }

        Map<K, S> map = new HashMap<>();

        // When two elements yield the same key, the later one replaces the earlier, so indexing
        // [a1, a2] by a shared key keeps a2.
        for (S source : sourceList) {
            K key = keyConverter.extractKey(source);
            map.put(key, source);
        }

        return map;
    }

    public static <S> void forEach(List<S> sourceList, Action<S> operation) {
        if (sourceList == null || operation == null) {
            throw new IllegalArgumentException("sourceList or operation should not be null");
        }

        for (S source : sourceList) {
            // The boolean returned by execute is ignored, so returning false does not stop the
            // loop.
            operation.execute(source);
        }
    }

    public static <O> boolean isEmpty(List<O> dt) {
        // Null is treated the same as a list with no elements.
        return dt == null || dt.size() == 0;
    }

}
