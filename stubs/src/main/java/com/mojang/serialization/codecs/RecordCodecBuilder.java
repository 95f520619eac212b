// Stand-in for DataFixerUpper: builds a codec for a record-like object from field codecs.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final MapCodec<F> decoder;

    public RecordCodecBuilder(MapCodec<F> decoder) { this.decoder = decoder; }

    public static final class Mu<O> implements K1 {}

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) { return (RecordCodecBuilder<O, F>) box; }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        MapCodec<O> d = unbox(builder.apply(new Instance<>())).decoder;
        return json -> json.isJsonObject() ? d.decode(json.getAsJsonObject()) : DataResult.error(() -> "Not a JSON object: " + json);
    }

    public static final class Instance<O> implements Applicative<Mu<O>> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) { return new Products.P1<>(t1); }

        @Override
        public <A, B, R> App<Mu<O>, R> apply2(BiFunction<A, B, R> f, App<Mu<O>, A> a, App<Mu<O>, B> b) {
            MapCodec<A> da = unbox(a).decoder;
            MapCodec<B> db = unbox(b).decoder;
            // An error in the first field stops decoding here and the second field is never
            // decoded; DataFixerUpper decodes both and joins their errors.
            return new RecordCodecBuilder<>(obj -> da.decode(obj).flatMap(x -> db.decode(obj).map(y -> f.apply(x, y))));
        }
    }
}
