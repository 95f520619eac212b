// Stand-in for DataFixerUpper: combines two applied values (the only arity the mod's codec uses).
package com.mojang.datafixers.kinds;

import java.util.function.BiFunction;

public interface Applicative<F extends K1> {
    <A, B, R> App<F, R> apply2(BiFunction<A, B, R> function, App<F, A> a, App<F, B> b);
}
