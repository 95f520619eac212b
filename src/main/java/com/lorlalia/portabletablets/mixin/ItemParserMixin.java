package com.lorlalia.portabletablets.mixin;

import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.commands.arguments.item.ItemParser;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ItemParser.class)
public abstract class ItemParserMixin {

    /**
     * Both strings must match exactly, and the comparison is case-sensitive.
     */
    private static boolean portabletablets$isSecret(ResourceLocation id) {
        return id.m_135827_().equals("portabletablets") && id.m_135815_().equals("pixiefer");
    }

    /**
     * Intercept the stream-based suggestions pipeline used by ItemParser#suggestItem.
     * We don't change the method signature; we just filter the stream produced by .map(...)
     */
    @Redirect(
            method = "suggestItem(Lcom/mojang/brigadier/suggestion/SuggestionsBuilder;)Ljava/util/concurrent/CompletableFuture;",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/stream/Stream;map(Ljava/util/function/Function;)Ljava/util/stream/Stream;"
            )
    )
    private Stream<?> portabletablets$filterItemSuggestions(Stream<?> original, Function<?, ?> mapper) {
        // Cast away generics so we can use Stream#filter
        Stream<Object> s = (Stream<Object>) original;
        // The unchecked casts are needed because the redirected call has wildcard generics. The
        // original mapper must still be applied, or suggestions would come out unmapped.
        Function<Object, Object> m = (Function<Object, Object>) mapper;

        // Only ResourceLocation elements that match are dropped. Elements of any other type pass
        // through unchanged.
        return s.map(m).filter(o -> !(o instanceof ResourceLocation rl && portabletablets$isSecret(rl)));
    }
}
