// Stand-in for DataFixerUpper: decodes a value from the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public interface MapCodec<A> {
    DataResult<A> decode(JsonObject obj);

    /** Any error (missing or bad field) becomes the given value. */
    default MapCodec<A> orElse(A value) {
        return obj -> DataResult.success(decode(obj).result().orElse(value));
    }

    /** The getter would serve encoding, which is not stood in. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this); }
}
