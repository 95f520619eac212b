// Stand-in for DataFixerUpper: marker for a type constructor with one argument.
package com.mojang.datafixers.kinds;

public interface K1 {}
