// Stand-in for DataFixerUpper: decodes a value from JSON (only the JSON side is stood in; no encoding).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    Codec<Integer> INT = json -> json instanceof JsonPrimitive p && p.isNumber()
            ? DataResult.success(p.getAsInt()) : DataResult.error(() -> "Not a number: " + json);

    DataResult<A> parse(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return obj -> obj.has(name) ? parse(obj.get(name)) : DataResult.error(() -> "No key " + name + " in " + obj);
    }
}
